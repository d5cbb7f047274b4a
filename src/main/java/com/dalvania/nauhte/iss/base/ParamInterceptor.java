/*
 * Appends time, the current epoch milliseconds, to each request's query; addQueryParameter adds
 * and does not replace, so a request that already has a time parameter ends up with two.
 */
package com.dalvania.nauhte.iss.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Adds the request time as the common "time" parameter (left out of cache keys). */
public class ParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                .addQueryParameter("time", String.valueOf(System.currentTimeMillis())).build()).build());
    }
}
