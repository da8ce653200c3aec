/*
 * Supplies device and network details. The identifier methods return fixed constant strings
 * without reading the context, and the locale comes from the current resource configuration. The
 * network type is derived from the active network, and getInstance creates one shared instance
 * lazily.
 */
package app.net.util;

import android.content.Context;
import android.net.NetworkInfo;

import com.alipay.sdk.m.y.i;

import app.core.core.net.device.NetworkUtils;

public class DeviceInfo {
    public static DeviceInfo instance;

    public DeviceInfo(Context context) {
    }

    public String getDeviceId() {
        String deviceData = "000000000000000";
        return deviceData;
    }

    public String getMacAddress() {
        String mac = "00:00:00:00:00:00";
        return mac;
    }

    public static String getLocale(Context context) {
        String locale = "";
        // Gives an empty string for a null context or when reading the configuration throws.
        if (context == null) {
            return locale;
        }
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable th) {
            return locale;
        }
    }

    public String getImei() {
        String deviceId = "000000000000000";
        return deviceId;
    }

    public static DeviceInfo getInstance(Context context) {
        // The context is read only on the first call; later calls return the cached instance
        // whatever context they pass.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public static i getNetworkType(Context context) {
        try {
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo(null, context);
            // Type 0 is mobile data, type 1 is Wi-Fi
            if (info != null && info.getType() == 0) {
                return i.a(info.getSubtype());
            }
            if (info != null && info.getType() == 1) {
                return i.WIFI;
            }
            // Any other type, no active network, or an exception reports NONE.
            return i.NONE;
        } catch (Exception e) {
            return i.NONE;
        }
    }
}
