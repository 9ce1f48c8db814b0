/*
 * Wraps a response body so that every read reports the running byte count to a ProgressListener.
 * contentType and contentLength pass straight through to the wrapped body.
 */
package com.telmetor.gifparser.util.download;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class ProgressResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    private final ProgressListener listener;
    /**
     * Created on the first source call and reused afterwards, so every read goes through the same
     * counting wrapper and the total is not reset.
     */
    private BufferedSource cachedSource;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                //file finished download, bytesRead == -1.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // OkHttp gives a content length of -1 when the length is unknown, and that value
                // is passed to the listener as is.
                listener.update(totalBytesRead, delegate.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    @NonNull
    public BufferedSource source() {
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return cachedSource;
    }
}
