/*
 * Supplies time-zone rules to ThreeTen Backport from an Android asset: initializeProviders reads
 * the named asset into a TzdbZoneRulesProvider and registers it with ZoneRulesProvider.
 */
package app.init;

import android.content.Context;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesProvider;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the ZoneRulesProvider from the assets folder.
 */
public final class TzdbAssetLoader extends org.threeten.bp.zone.ZoneRulesInitializer {

    public final Context context;
    public final String assetName;

    public TzdbAssetLoader(Context context,
                    String resourceName) {
        this.context = context;
        assetName = resourceName;
    }

    @Override
    public void initializeProviders() {
        InputStream filename = null;
        TzdbZoneRulesProvider provider;
        try {
            // The stream is closed in finally once the provider is built, before registration. A
            // failure on close is ignored, while a failure to open or read becomes an
            // IllegalStateException naming the asset.
            filename = context.getAssets().open(assetName);
            provider = new TzdbZoneRulesProvider(filename);
        } catch (IOException e) {
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            if (filename != null) {
                try {
                    filename.close();
                } catch (IOException ignore) { }
            }
        }
        ZoneRulesProvider.registerProvider(provider);
    }

}
