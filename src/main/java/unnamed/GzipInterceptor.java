/*
 * Compresses outgoing OkHttp request bodies with gzip. A body is first wrapped in a streaming gzip
 * body, then drained into an in-memory buffer, so the final body has a known length and can be
 * written more than once. Requests without a body, or already carrying Content-Encoding, pass
 * through untouched, which also keeps a request from being compressed twice.
 */
package unnamed;

import com.cylevio.base.tools.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

class GzipInterceptor implements Interceptor {
    private RequestBody gzipStreamBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer; without it the output is
                // truncated. Closing it also closes the sink passed in, here the buffer from
                // gzipBody.
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                // -1 marks the length as unknown, which is why gzipBody buffers the result.
                return -1;
            }
        };
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.body() == null
                || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzipBody(gzipStreamBody(originalRequest.body())))
                .build();
        return chain.proceed(compressedRequest);
    }

    private RequestBody gzipBody(RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();

        // Compression happens here, once, during intercept. An IOException from the body
        // propagates out of intercept.
        body.writeTo(buffer);

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                if (LogUtils.isEnabled()) {
                    LogUtils.verbose(Analytics.agentName, "zipSize:" + buffer.size());
                }
                // Logs on every call, and OkHttp may call it more than once.
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies the bytes without consuming the buffer, so a retried request can
                // write the same body again.
                sink.write(buffer.snapshot());
            }
        };
    }
}
