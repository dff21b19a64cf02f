// Stand-in for okhttputils (com.zhy.http.okhttp): runs a built request. onBefore runs on the
// caller's thread; parseNetworkResponse runs on OkHttp's thread; progress, onResponse or onError,
// then onAfter run on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * execute wraps the body so that its writes report progress, then enqueues the request on the
 * shared client; a non-2xx status becomes an IOException sent to onError, and the response body is
 * closed after parsing either way.
 */
public class RequestCall {
    /**
     * Every callback gets id 0, because this builder offers no way to set one.
     */
    private static final int ID = 0;
    private final Request.Builder builder;
    private final RequestBody body;

    public RequestCall(Request.Builder builder, RequestBody body) {
        this.builder = builder;
        this.body = body;
    }

    public void execute(final Callback callback) {
        final Request request = builder.post(new CountingBody(body, callback)).build();
        callback.onBefore(request, ID);
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, ID);
                    OkHttpUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                            callback.onAfter(ID);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                } finally {
                    response.body().close();
                }
            }
        });
    }

    private static void fail(final Callback callback, final Call call, final Exception e) {
        OkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
                callback.onAfter(ID);
            }
        });
    }

    /** Passes the body through while reporting the share written so far to inProgress. */
    private static final class CountingBody extends RequestBody {
        private final RequestBody body;
        private final Callback callback;

        CountingBody(RequestBody body, Callback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1f / total : 1f;
                    int percent = (int) (progress * 100);
                    // Progress is posted only when the whole percentage changes, where the library
                    // reports every written chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        OkHttpUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.inProgress(progress, total, ID);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
