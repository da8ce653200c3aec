/*
 * Collects a config type, input stream, name, metadata and class infos in public mutable fields,
 * then build turns them into an AppConfigImpl for a given context.
 */
package app.instance;

import android.content.Context;

import app.instance.core.config.AppConfigImpl;
import app.instance.info.ClassInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppInstanceBuilder {

    public final List<ClassInfo> classInfos = new ArrayList<>();
    public ConfigType type = ConfigType.DEFAULT;
    public InputStream inputStream;
    public String name;
    public final Map<String, String> metaData = new HashMap<>();

    public AppConfig build(Context context) {
        // The last constructor argument is always null here, and type stays DEFAULT unless the
        // field is reassigned before building.
        return new AppConfigImpl(
                context, name, type, inputStream, metaData, classInfos,
                null
        );
    }

    /**
     * Returns this so the call can be chained before build.
     */
    public AppInstanceBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }
}
