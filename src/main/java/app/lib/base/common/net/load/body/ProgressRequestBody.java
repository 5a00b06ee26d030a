package app.lib.base.common.net.load.body;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.base.lib.core.http.callback.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度: a request body that reports the share written so far (0..100) to
 * listener.onProgress on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private final Context context;
    private final RequestBody body;
    private final ProgressListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(Context context, RequestBody body, ProgressListener listener) {
        this.context = context;
        this.body = body;
        this.listener = listener;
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
            long written;
            int percent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                final int now = total > 0 ? (int) (written * 100 / total) : 0;
                if (now != percent) {
                    percent = now;
                    handler.post(() -> listener.onProgress(context, now));
                }
            }
        });
        body.writeTo(counting);
        counting.flush();
    }
}
