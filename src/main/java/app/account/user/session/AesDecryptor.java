package app.account.user.session;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the "data" field of BaZi answers: Base64 text of AES/CBC/PKCS5Padding cipher bytes,
 * key and IV from {@link ServerKeys}.
 */
public final class AesDecryptor {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AesDecryptor() {
    }

    /** Returns the plain UTF-8 text, or "" when the input is empty or does not decrypt. */
    public static String decrypt(String data) {
        if (data == null || data.isEmpty()) return "";
        try {
            // trim drops surrounding whitespace and line breaks, which the basic Base64 decoder
            // would reject.
            byte[] bytes = Base64.getDecoder().decode(data.trim());
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The inverse of {@link #decrypt}. */
    public static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            // Unlike decrypt, a failure here throws rather than returning "".
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new Cipher on each call, since a Cipher keeps state between init and doFinal. Key and IV
     * are the UTF-8 bytes of the strings; the IV must be exactly 16 bytes.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode,
                new SecretKeySpec(ServerKeys.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ServerKeys.AES_IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
