/*
 * Turns Base64 text into a Drawable. The text is decoded to bytes, wrapped in an in-memory stream
 * and passed to BitmapFactory with density options, so the bitmap is scaled for the screen. Any
 * failure yields null rather than an exception, and the stream is closed through the quiet-close
 * helper.
 */
package app.net.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.crypto.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public class BitmapLoader {
    /**
     * Swallows every Throwable from close, so callers may pass null or a failing stream without
     * guarding.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static Drawable loadDrawable(String str, Context context) {
        return loadScaledDrawable(str, context, 480);
    }

    // Decodes a Base64-encoded image, scaling it from the given source density to the screen density
    public static Drawable loadScaledDrawable(String str, Context context, int i) {
        BitmapDrawable drawable = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(Base64Codec.decode(str));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A zero or negative density falls back to 240, so on a 480 dpi screen the image is
            // decoded at twice its pixel size.
            if (i <= 0) {
                i = 240;
            }
            options.inDensity = i;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(byteArrayInputStream, null, options);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable th) {
        }
        closeQuietly(byteArrayInputStream);
        return drawable;
    }
}
