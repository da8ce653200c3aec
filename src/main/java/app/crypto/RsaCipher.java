/*
 * Encrypts a string with an RSA public key supplied as Base64 X.509 text, using PKCS#1 padding.
 * loadPublicKey builds the key, and encryptWithPublicKey splits the UTF-8 plaintext into chunks of
 * the cipher's block size and concatenates the ciphertext of each chunk. Any failure is logged and
 * yields null.
 */
package app.crypto;

import app.net.util.ExceptionLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
	
	public static byte[] encryptWithPublicKey(String toEncrypt, String publicKey){
		ByteArrayOutputStream baos = null;
		byte[] encoded = null;
		
		try{
			PublicKey apiKey = loadPublicKey("RSA", publicKey);
    		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, apiKey);
            
            byte[] pt = toEncrypt.getBytes("UTF-8");
            int blkSize = cipher.getBlockSize();
            
            baos = new ByteArrayOutputStream();
	        // Each chunk is the smaller of the remaining bytes and blkSize: with blkSize 100, a
	        // 250-byte plaintext is encrypted as 100, 100 and 50 bytes. Each doFinal output is
	        // appended in order.
	        for (int j = 0; j < pt.length; j += blkSize)
	        {
	            baos.write(cipher.doFinal(pt, j, pt.length-j < blkSize ? pt.length - j : blkSize));
	        }
	        encoded = baos.toByteArray();
        
    	} catch (Exception e){
        	ExceptionLogger.log(e);
        } finally{
        	if(baos != null){
        		try {
					baos.close();
				} catch (IOException e) {
					ExceptionLogger.log(e);
				}
        	}
        }
		
		// Stays null if any step threw, because it is set only after every chunk has been written.
		return encoded;
	}
	
	/**
	 * Decodes the Base64 text to X.509 key bytes and builds a public key for the given algorithm.
	 * Exceptions reach the caller.
	 */
	public static PublicKey loadPublicKey(String algo, String base64PublicKey) throws NoSuchAlgorithmException, Exception {
        
        byte[] decodedKey = Base64Codec.decode(base64PublicKey);
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
    	KeyFactory keyFactory = KeyFactory.getInstance(algo);
    	return keyFactory.generatePublic(x509);

    }

}
