/*
 * Picks the mobile gateway endpoint: two environment flags are checked in order and each selects a
 * fixed development URL, otherwise the configured URL is returned.
 */
package app.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;

import app.core.core.net.config.GatewayConfig;

public class GatewayUrls {
    public static String getDefaultGatewayUrl() {
        return GatewayConfig.defaultGatewayUrl;
    }

    public static String getGatewayUrl(Context context) {
        if (EnvUtils.tCU4tkĄtCU4tkϣĄ()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        }
        if (EnvUtils.qrHfkkāqrHfkkܚā()) {
            return "https://mobilegw.dl.alipaydev.com/mgw.htm";
        }
        // With neither flag set, every branch below returns the configured value, with or without
        // a context.
        if (context == null) {
            return GatewayConfig.gatewayUrl;
        }
        String gatewayUrl = GatewayConfig.gatewayUrl;
        return TextUtils.isEmpty(gatewayUrl) ? GatewayConfig.gatewayUrl : gatewayUrl;
    }
}
