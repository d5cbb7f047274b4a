/*
 * Sets up the client RxHttp uses for its requests. Cookies persist to a file in the external
 * cache, each timeout is 10 seconds, and every request passes the header interceptor and then the
 * parameter interceptor. Responses are also cached on disk.
 */
package com.dalvania.nauhte.iss.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import com.dalvania.nauhte.iss.base.HeaderInterceptor;
import com.dalvania.nauhte.iss.base.ParamInterceptor;

public class HttpClientInit {
    static {
        new OkHttpClient.Builder().build();
    }

    public static void initHttp(Application app) {
        /**
         * OkHttpClient是一个网络访问的客户端
         * Request是一个网络访问请求
         * Response是一个网络访问请求返回的数据
         */

        File cookieFile = new File(app.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ParamInterceptor());
        //设置OkHttpClient，不设置会使用默认的OkHttpClient
        RxHttp.init(builder.build());

        RxHttp.setDebug(true, true);
        // The cache holds up to 100000 bytes; this mode tries the network first and reads the
        // cache only when the request fails.
        RxHttpPlugins.setCache(new File(app.getExternalCacheDir(), "RxHttpCache"),
                100000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The time parameter is left out of the cache key, so requests that differ only in it
        // share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
