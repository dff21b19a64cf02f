/*
 * OkHttp interceptor that writes each call to the given Logger, with detail set by a Level that
 * may change at any time. NONE passes the request straight through; BASIC logs the request line
 * and a status line with elapsed milliseconds; HEADERS adds both header blocks; BODY also logs up
 * to 1 MiB of the response body.
 */
package com.kk.sing.api.support;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each HTTP call: request and status lines, then headers and the response body by level. */
public class LoggingInterceptor implements Interceptor {
    /**
     * Order matters: the compareTo against HEADERS relies on BODY coming after it.
     */
    public enum Level { NONE, BASIC, HEADERS, BODY }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile, so a setLevel from another thread is seen by calls running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once into a local, so a single call logs consistently even if setLevel runs halfway
        // through it.
        Level level = this.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level.compareTo(Level.HEADERS) >= 0;
        logger.log("--> " + request.method() + " " + request.url());
        if (headers && request.headers().size() > 0) {
            logger.log(request.headers().toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)");
        if (headers) {
            logger.log(response.headers().toString());
        }
        if (level == Level.BODY) {
            // peekBody copies the bytes, so the caller still reads the whole body.
            logger.log(response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
