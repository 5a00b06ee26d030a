package app.lib.base.common.net.load.body;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.base.lib.core.http.callback.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度: the body of a response that reports the share read so far (0..100) to
 * listener.onProgress on the main thread.
 */
public class ProgressResponseBody extends ResponseBody {

    private final Context context;
    private final ResponseBody body;
    private final ProgressListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BufferedSource source;

    public ProgressResponseBody(Context context, Response response, ProgressListener listener) {
        this.context = context;
        this.body = response.body();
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
        if (source == null) {
            final long total = contentLength();
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;
                int percent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    read += count == -1 ? 0 : count;
                    final int now = count == -1 ? 100 : total > 0 ? (int) (read * 100 / total) : 0;
                    if (now != percent) {
                        percent = now;
                        handler.post(() -> listener.onProgress(context, now));
                    }
                    return count;
                }
            });
        }
        return source;
    }
}
