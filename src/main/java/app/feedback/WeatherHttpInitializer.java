package app.feedback;

import android.app.Application;
import android.content.Context;

import app.common.base.ResponseInterceptor;
import app.common.base.RequestHeaderInterceptor;
import com.galtarix.siue.R;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.ssl.HttpsUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.wrapper.cahce.CacheMode;

public class WeatherHttpInitializer {
    static {
        // Builds a client when the class loads and discards it; nothing here keeps a reference to
        // it.
        new OkHttpClient.Builder().build();
    }

    /**
     * Call once before any request. The shared client and the cache settings are set globally for
     * every caller.
     */
    public static void init(Application context) {
        // Cookies are kept in files under the external cache, so they outlive the process but go
        // when the cache is cleared.
        File cookieDirFile = new File(context.getExternalCacheDir(), "RxHttpCookie");

        final HttpsUtils.SSLParams sslConfig = HttpsUtils.getSslSocketFactory();

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieDirFile))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                //配置支持HTTPS
                .sslSocketFactory(sslConfig.sSLSocketFactory, sslConfig.trustManager)
                .addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .build();

        // Requests use this client, with the cookie jar, 30-second timeouts, SSL config, the
        // request-header interceptor and the response interceptor.
        RxHttpPlugins.init(okHttpClient);
        RxHttpPlugins.setDebug(true, true);
        // Relative request paths (api/...) resolve against the server's base address.
        RxHttpPlugins.setBaseUrl(baseUrl(context));

        //CacheMode采用 请求失败，才读缓存的模式
        RxHttpPlugins.setCache(new File(context.getExternalCacheDir(), "RxHttpCache"),
                100_000L,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Requests that set no tag of their own get the tag "time".
        RxHttpPlugins.setDefaultTag("time");
    }

    /**
     * The app's server address: the string resource server_base_url, unless the system property
     * server.base.url gives another.
     */
    public static String baseUrl(Context context) {
        return System.getProperty("server.base.url", context.getString(R.string.server_base_url));
    }
}
