package app.crypto;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class IvGenerator {

	public static byte[] createIv(Cipher cipher, String salt){
		SecureRandom secureRandom = new SecureRandom();
		
		int blockSize = cipher.getBlockSize();
		
		if(TextUtils.isEmpty(salt)){
			salt = String.valueOf(secureRandom.nextDouble());
		}
		
		byte[] ivBytes = new byte[blockSize * 2];
		byte[] finalIvBytes = new byte[blockSize];

		secureRandom.nextBytes(finalIvBytes);
		
		// The upper half is masked with ivBytes[0], which is never written, and then replaces the random bytes
		for(int i = 1; i < ivBytes.length; i++) {
			ivBytes[i] = (byte)(salt.codePointAt(i % salt.length()) & 0x0000007f);
			if(i >= blockSize) ivBytes[i] &= ivBytes[0];
		}
		
		System.arraycopy(ivBytes, blockSize, finalIvBytes, 0, blockSize);
		
		return finalIvBytes;
	}
	
}
