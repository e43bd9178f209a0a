/*
 * Wraps the response body of any request whose URL has a registered listener, so that reading the
 * body reports whole-number percentages to that listener. The static map links the two sides:
 * callers register a listener under a URL before the download and remove it afterwards, and
 * intercept looks it up by the request's URL string. ProgressBody hands the caller one buffered
 * source over a ProgressSource, which counts the bytes as they pass through and compares them with
 * the content length.
 */
package com.common.business.imageload.network;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp interceptor for image downloads: while a body for a URL that has a listener is read, the
 * listener hears the percentage read so far.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by the URL exactly as url().toString() writes it, so a listener registered under a
     * differently written form of the URL is never found; the concurrent map lets callers add and
     * remove entries while intercept reads.
     */
    static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    /**
     * A null URL or listener is ignored; a second listener for the same URL replaces the first.
     */
    public static void addListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The listener is looked up only after the response has arrived; the body is wrapped here,
        // not read, so progress is reported only as the caller later reads it.
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        ProgressListener listener = LISTENER_MAP.get(url);
        // With no listener or no body, the response goes back unchanged.
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and then reused, so every read goes through the same ProgressSource and
            // its byte count.
            if (source == null) {
                source = Okio.buffer(new ProgressSource(body.source()));
            }
            return source;
        }

        private class ProgressSource extends ForwardingSource {
            private long read;
            /**
             * Starts at -1 so that the first read is reported even when it is still at 0%.
             */
            private int lastProgress = -1;

            ProgressSource(Source delegate) {
                super(delegate);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long n = super.read(sink, byteCount);
                // When the length is unknown (contentLength is -1), progress stays 0 until the end
                // of the body.
                long total = contentLength();
                boolean complete = n == -1;
                if (!complete) {
                    read += n;
                }
                // Multiplying before dividing keeps small fractions, with long arithmetic: 500 of
                // 2000 bytes gives 100*500/2000 = 25. The end of the body (-1) always counts as
                // 100.
                int progress = complete ? 100 : total > 0 ? (int) (100 * read / total) : 0;
                // The listener hears only when the whole percentage changes, and always at the end
                // of the body, with complete set to true.
                if (progress != lastProgress || complete) {
                    lastProgress = progress;
                    listener.onProgress(progress, complete);
                }
                return n;
            }
        }
    }
}
