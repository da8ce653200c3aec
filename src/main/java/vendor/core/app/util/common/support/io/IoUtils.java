/*
 * Closes streams without throwing: a null stream is skipped and an IOException from close is only
 * logged through AppLog, so callers can close in cleanup code without extra try blocks.
 */
package vendor.core.app.util.common.support.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IoUtils {


    public static void closeOutput(OutputStream out) {
        close(out);
    }


    public static void close(Closeable out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                AppLog.error("IOUtil", "closeSecure IOException");
            }
        }
    }


    public static void closeInput(InputStream in) {
        close(in);
    }
}
