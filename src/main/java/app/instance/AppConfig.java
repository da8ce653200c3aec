/*
 * Exposes an application's config type, context, package name and metadata lookup by key.
 */
package app.instance;

import android.content.Context;

/**
 * 全局App配置信息
 */
public interface AppConfig {
    ConfigType getType();

    Context getContext();

    String getPackageName();

    String getMetaData(String key);
}
