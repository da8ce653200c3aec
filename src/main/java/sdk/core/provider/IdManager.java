/*
 * Lazily builds one IdSource through SourceRegistry and uses it to resolve an identifier off the
 * main thread. fetchId is synchronized, triggers the one-time setup, then returns the source's
 * result, or null when the source is absent or throws.
 */
package sdk.core.provider;

import android.content.Context;
import android.os.Looper;

import sdk.core.internal.module.source.SourceRegistry;

/**
 * Class for obtaining an ID.
 * Can only be called from a non-main thread.
 */
public class IdManager {

    public static IdSource source;
    public static boolean initialized = false;

    public static synchronized String fetchId(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        // Must not run on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Setup runs once: initialized is set even when create returns null, so a null source is
        // not retried and later calls return null.
        ensureInitialized(context);
        // The field is read once so the null check and the call use the same reference.
        IdSource current = source;
        if (current != null) {
            try {
                return current.resolveId(context);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void ensureInitialized(Context context) {
        // The unlocked check skips the lock after setup; it is repeated inside the lock so
        // concurrent callers create the source only once.
        if (source != null || initialized) {
            return;
        }
        synchronized (IdManager.class) {
            if (source != null || initialized) {
                return;
            }
            source = SourceRegistry.create(context);
            initialized = true;
        }
    }
}
