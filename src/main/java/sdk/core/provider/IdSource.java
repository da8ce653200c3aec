package sdk.core.provider;

import android.content.Context;

/**
 * Source for getting the identity.
 */
public interface IdSource {
    /**
     * May throw; the only shown caller turns any exception into null.
     */
    String resolveId(Context context);
}
