/*
 * An OkHttp interceptor that sets the packageName header; header() replaces any value already set
 * under that name.
 */
package com.dalvania.nauhte.iss.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Names the app on every request. */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("packageName", "com.dalvania.nauhte.iss").build());
    }
}
