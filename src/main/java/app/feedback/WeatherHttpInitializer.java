package app.feedback;

import android.app.Application;

import app.common.base.interceptor.CommonInterceptor;
import app.common.base.RequestHeaderInterceptor;
import http.RxHttpConfig;
import http.core.client.HttpClient;
import http.core.cookie.PersistentCookieJar;
import http.core.ssl.AppResources;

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

        final AppResources.SslConfig sslConfig = AppResources.getSslConfig();

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new PersistentCookieJar(cookieDirFile))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                //配置支持HTTPS
                .sslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManager)
                .addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(new CommonInterceptor())
                .build();

        // Requests use this client, with the cookie jar, 30-second timeouts, SSL config and both
        // header interceptors.
        HttpClient.setClient(okHttpClient);
        HttpClient.setDebug(true, true);

        //CacheMode采用 请求失败，才读缓存的模式
        RxHttpConfig.setCache(new File(context.getExternalCacheDir(), "RxHttpCache"),
                100_000L,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Requests that set no tag of their own get the tag "time".
        RxHttpConfig.setDefaultTag("time");
    }
}
