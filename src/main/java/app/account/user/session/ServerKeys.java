package app.account.user.session;

/**
 * The shared settings of the answer checks: the AES key and IV that BaZi answers are encrypted
 * with, and the secret that signs account answers. The server stand-in (stubs/server) holds the
 * same literal values.
 */
public final class ServerKeys {
    /** AES-128 key, 16 ASCII bytes. */
    public static final String AES_KEY = "bz5Paipan7Key#16";
    /** AES CBC initial vector, 16 ASCII bytes. */
    public static final String AES_IV = "bz5Paipan7Iv#016";
    /** HMAC-SHA256 secret for the objKey of account answers. */
    public static final String SIGN_SECRET = "bz5-account-sign-secret";

    /**
     * No instances. AesDecryptor and SignUtils use the UTF-8 bytes of these values, so each must
     * match the server byte for byte.
     */
    private ServerKeys() {
    }
}
