package app.account.user.session;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the "data" text of account answers: lowercase hex HMAC-SHA256 with
 * {@link ServerKeys#SIGN_SECRET}. The server sends the same value as "objKey".
 */
public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(String data) {
        try {
            // A new Mac on each call, since a Mac keeps state between init and doFinal.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ServerKeys.SIGN_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // null is signed as "", so it gets the same signature as an empty "data".
            byte[] out = mac.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            // Gives 64 lowercase hex digits, compared with objKey exactly as sent.
            return HexDigestUtils.toHex(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
