/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS5 padding. The key is the secret
 * string's default-charset bytes, and the IV comes from IvGenerator.createIv with the salt. The
 * String methods wrap the byte methods with Base64 encoding or decoding. Every method swallows
 * exceptions and returns null on failure.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCipher {
	
	/**
	 * Public and non-final, so a reassignment changes both encryption and decryption for every
	 * later call.
	 */
	public static String transformation = "DESede/CBC/PKCS5Padding";
	
	public static String encryptToString(String secret, String toEncrypt, String salt){
		String encoded = null;
		try{
			byte[] encBytes = encryptBytes(secret, toEncrypt.getBytes(), salt); 
			encoded = Base64Codec.encode(encBytes);
		} catch (Exception e){}
		return encoded;
	}
	
	public static byte[] encryptBytes(String secret, byte[] toEncrypt, String salt){
		byte[] encrypted = null;
		try{
			// Key bytes depend on the default charset, so both directions must run with the same
			// charset.
			SecretKeySpec skeySpec = new SecretKeySpec(secret.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(transformation);
			IvParameterSpec ivSpec = new IvParameterSpec(IvGenerator.createIv(cipher, salt));
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
			encrypted = cipher.doFinal(toEncrypt);
		} catch (Exception e){}
		return encrypted;
		
	}
	
	public static String decryptToString(String secret, String toDecrypt, String salt){
		String decrypted = null;
		try{
			byte[] decBytes = decryptBytes(secret, Base64Codec.decode(toDecrypt), salt);
			// The default charset matches getBytes() in encryptToString.
			decrypted = new String(decBytes);
		} catch (Exception e){}
		return decrypted;
	}
	
	public static byte[] decryptBytes(String secret, byte[] toDecrypt, String salt){
		byte[] decrypted = null;
		try{
			SecretKeySpec skeySpec = new SecretKeySpec(secret.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(transformation);
			// Decryption restores the data only if createIv returns the same IV as during
			// encryption for this salt.
			IvParameterSpec ivSpec = new IvParameterSpec(IvGenerator.createIv(cipher, salt));
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
			decrypted = cipher.doFinal(toDecrypt);
		} catch (Exception e){}
		return decrypted;
	}

}
