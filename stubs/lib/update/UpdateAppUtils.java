package update;

import android.content.Context;

/** Stand-in for UpdateAppUtils (library not served): keeps the context that the app hands it. */
public class UpdateAppUtils {
    static Context context;

    public static void init(Context context) {
        UpdateAppUtils.context = context.getApplicationContext();
    }
}
