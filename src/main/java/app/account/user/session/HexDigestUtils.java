package app.account.user.session;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/** Hex digests: password md5, the SMS service checksum and the one-tap check signature. */
public final class HexDigestUtils {
    private HexDigestUtils() {
    }

    /** Lowercase hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        // null is hashed as empty text, so md5(null) equals md5("").
        return digest("MD5", text == null ? "" : text);
    }

    /** Lowercase hex SHA-1 of appSecret + nonce + curTime (the SMS service's CheckSum header). */
    public static String sha1Of(String appSecret, String nonce, String curTime) {
        // Plain concatenation with no separator, in this order.
        return digest("SHA-1", appSecret + nonce + curTime);
    }

    /**
     * The one-tap check's signature: the parameters sorted by name, each name followed by its
     * value, then the secret key, MD5 in lowercase hex.
     */
    public static String signParams(String secretKey, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts names in case-sensitive String order, whatever the caller's map
        // order. A null name throws NullPointerException. Example: {b=2, a=1} with key k gives
        // md5("a1b2k").
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append(e.getValue() == null ? "" : e.getValue());
        }
        sb.append(secretKey);
        return md5(sb.toString());
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Masking to 0..255 gives exactly two digits per byte, so negative bytes are not
        // sign-extended.
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // MD5 and SHA-1 are required on every Java platform, so only an unexpected failure
            // reaches here.
            throw new IllegalStateException(e);
        }
    }
}
