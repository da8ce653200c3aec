// Stand-in for RxHttp's rxhttp.RxHttpPlugins: the shared OkHttp client, debug log and answer
// cache of every RxHttp request, plus the base url that relative request urls resolve against
// (the app sets it from its server_base_url setting).
package rxhttp;

import java.io.File;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    private static OkHttpClient client;
    private static String baseUrl;
    private static boolean debug;
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static String defaultTag;

    private RxHttpPlugins() {
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        if (baseUrl == null) throw new IllegalStateException("RxHttpPlugins: no base url set");
        return baseUrl;
    }

    /** segmentPrint (long logs in pieces) has no meaning for the stand-in's one log line. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttpPlugins.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public static long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }

    /** The OkHttp tag of requests that set none. */
    public static void setDefaultTag(String tag) {
        defaultTag = tag;
    }

    public static String getDefaultTag() {
        return defaultTag;
    }
}
