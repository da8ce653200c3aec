package app.crypto;

import java.util.Base64;

/** Base64 for the ciphers: encodes without line breaks, decodes skipping them. */
public class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
