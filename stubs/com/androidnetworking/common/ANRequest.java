/*
 * Stand-in for the Fast Android Networking library's ANRequest and its GetRequestBuilder
 * (com.androidnetworking.common): one GET request with headers, a tag and a priority. It runs with
 * HttpURLConnection on a background pool (higher priority first) and answers its listener on the
 * main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ANRequest {
    private static final int TIMEOUT_MS = 15000;
    private static final AtomicLong sequence = new AtomicLong();
    private static final Set<ANRequest> active = ConcurrentHashMap.newKeySet();
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "ANRequest");
                thread.setDaemon(true);
                return thread;
            });

    private final String url;
    private final Map<String, String> headers;
    /**
     * Stored, but nothing in this stub reads it. In the library, a tag lets
     * AndroidNetworking.cancel(tag) cancel every request that carries it, while here requests can
     * only be cancelled all at once.
     */
    private final Object tag;
    private final Priority priority;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    private ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.tag = builder.tag;
        this.priority = builder.priority;
    }

    /** Cancels every request not yet answered. */
    public static void cancelAll() {
        for (ANRequest request : active) {
            request.cancelled = true;
            HttpURLConnection running = request.connection;
            if (running != null) {
                running.disconnect();
            }
            active.remove(request);
        }
    }

    /** Runs the request and hands the answer's JSON object to listener on the main thread. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        active.add(this);
        executor.execute(new Job(priority, sequence.incrementAndGet()) {
            @Override
            public void run() {
                JSONObject response = null;
                ANError error = null;
                try {
                    response = new JSONObject(fetch());
                } catch (ANError e) {
                    error = e;
                } catch (Exception e) {
                    error = new ANError(e.toString(), 0, e);
                }
                final JSONObject result = response;
                final ANError failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!active.remove(ANRequest.this) || cancelled) {
                            return;
                        }
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onResponse(result);
                        }
                    }
                });
            }
        });
    }

    private String fetch() throws Exception {
        if (cancelled) {
            throw new ANError("Request cancelled", 0, null);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = "";
            if (in != null) {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    body = new String(out.toByteArray(), StandardCharsets.UTF_8);
                } finally {
                    in.close();
                }
            }
            if (status >= 400) {
                throw new ANError("HTTP " + status + ": " + body, status, null);
            }
            return body;
        } finally {
            conn.disconnect();
            connection = null;
        }
    }

    /** A queued run, ordered by priority (higher first), then by arrival. */
    private abstract static class Job implements Runnable, Comparable<Job> {
        private final Priority priority;
        private final long order;

        Job(Priority priority, long order) {
            this.priority = priority;
            this.order = order;
        }

        @Override
        public int compareTo(Job other) {
            if (priority != other.priority) {
                return other.priority.ordinal() - priority.ordinal();
            }
            return Long.compare(order, other.order);
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** Adds a request header. */
        public GetRequestBuilder addHeaders(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Tags the request. */
        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        /** Builds the request. */
        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
