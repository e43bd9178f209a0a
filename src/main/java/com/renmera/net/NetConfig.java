/*
 * Keeps one process-wide OkHttpClient with fixed timeouts, retry on connection failure and a
 * timing log interceptor. The client is built on first access through a nested holder class.
 * resetNetConfig replaces that shared client's hostname verifier and SSL socket factory in place
 * by reflection, so every user of the client sees the change.
 */
package com.renmera.net;

import android.annotation.SuppressLint;

import com.renmera.sdk.common.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * task:OKHttpClient配置类
 */
public final class NetConfig {

    /**
     * 获取OkHttpClient实例
     */
    public static OkHttpClient getOkHttpClientInstance() {
        // The JVM initializes ClientHolder only once, on first access, so concurrent first callers
        // receive the same instance.
        return ClientHolder.instance;
    }

    /**
     * task:重置网络请求配置
     */
    public static void resetNetConfig() {
        try {
            // Private fields are looked up by name, so OkHttpClient must declare fields with
            // exactly these names. On NoSuchFieldException the trace is printed and any field not
            // yet set stays unchanged.
            Field hostnameVerifier = OkHttpClient.class.getDeclaredField("hostnameVerifier");
            hostnameVerifier.setAccessible(true);
            hostnameVerifier.set(getOkHttpClientInstance(), new DefaultHostnameVerifier());
            Field sslSocketFactory = OkHttpClient.class.getDeclaredField("sslSocketFactory");
            sslSocketFactory.setAccessible(true);
            sslSocketFactory.set(getOkHttpClientInstance(), createSSLSocketFactory());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class ClientHolder {
        private static OkHttpClient instance;

        static {
            // Connect waits up to 30 s; reads and writes wait up to 40 s each.
            instance = new OkHttpClient.Builder().
                    connectTimeout(30, TimeUnit.SECONDS).
                    readTimeout(40, TimeUnit.SECONDS).
                    writeTimeout(40, TimeUnit.SECONDS).
                    retryOnConnectionFailure(true)
                    .addInterceptor(new LoggingInterceptor())
                    .build();
        }

        /**
         * Added with addInterceptor, so it runs as an application interceptor, where
         * chain.connection() is null and prints as such. Elapsed time is nanoseconds / 1e6; for
         * example, 12,345,678 ns logs as 12.3ms.
         */
        private static class LoggingInterceptor implements Interceptor {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                long t1 = System.nanoTime();
                if (LogUtils.DEBUG) {
                    LogUtils.i("okhttp", String.format("Sending request %s on %s%n%s",
                            request.url(), chain.connection(), request.headers()));
                }
                Response response = chain.proceed(request);
                long t2 = System.nanoTime();
                if (LogUtils.DEBUG) {
                    LogUtils.i("okhttp", String.format("Received response for %s in %.1fms%n%s",
                            response.request().url(), (t2 - t1) / 1e6d, response.headers()));
                }
                return response;
            }
        }
    }

    private static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Defers to the platform's default HTTPS hostname check.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }


    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults for both.
            sc.init(null, null,
                    new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            // 失败时返回null
        }
        return sSLSocketFactory;
    }

}
