package app.init;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ZoneRulesInitializer {

    /**
     * Indicates whether we've initialized ThreeTenABP.
     */
    public static final AtomicBoolean INITIALIZED = new AtomicBoolean();

    /**
     * Registers the asset-based zone rules initializer; later calls are ignored.
     */
    public static void loadAsset(Context context,
                                  String fileName) {
        // getAndSet lets only the first caller register. A later call with a different file name
        // has no effect.
        if (INITIALIZED.getAndSet(true)) {
            // Ignore multiple attempts to initialize.
            return;
        }
        org.threeten.bp.zone.ZoneRulesInitializer.setInitializer(new TzdbAssetLoader(context, fileName));

    }

    /**
     * 初始化ZoneRules
     */
    public static void initialize(Application context) {
        initZoneRules(context);
    }

    /**
     * Loads the zone rules from the default TZDB asset.
     */
    public static void initZoneRules(Context context) {
        loadAsset(context, "org/threeten/bp/TZDB.dat");
    }


}
