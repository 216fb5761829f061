/*
 * Wraps an OkHttp ResponseBody so that reading its content also reports download progress as a
 * percentage. The listener is looked up by URL in ProgressListenerRegistry when the body is built.
 * source() wraps the original source once and returns the same buffered source afterwards, so
 * every read feeds a single byte count. Length and media type come straight from the wrapped body.
 */
package com.obdera.imageloadlib.options;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import com.obdera.imageloadlib.listener.ProgressListener;
import imageload.util.ImageLog;

public class ProgressResponseBody extends ResponseBody {
    private BufferedSource bufferedSource;
    private ResponseBody responseBody;
    private ProgressListener progressListener;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        progressListener = ProgressListenerRegistry.listeners.get(url);
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    @Override public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        long totalBytesRead = 0;
        /**
         * Starts at 0, so a first chunk that still rounds down to 0% is not reported.
         */
        int lastProgress;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long contentLength = responseBody.contentLength();
            // Without a known length no percentage can be computed, so only the end is reported.
            if (contentLength <= 0 && bytesRead != -1) {
                return bytesRead;
            }
            if (bytesRead == -1) {
                // At end of stream the count is set to the full length, so 100% is reported even
                // if fewer bytes were counted.
                totalBytesRead = contentLength;
            } else {
                totalBytesRead += bytesRead;
            }
            // For example, 2500 of 10000 bytes read gives 25.
            int progress = (int) (100f * totalBytesRead / contentLength);
            ImageLog.debug("ProgressResponseBody","download progress is " + progress);
            // Reports only when the whole percentage changes, not on every read.
            if (progressListener != null && progress != lastProgress) {
                progressListener.onProgress(progress);
            }
            if (progressListener != null && totalBytesRead == contentLength) {
                // Dropping the listener once the full length is reached stops any further calls on
                // later reads.
                progressListener = null;
            }
            lastProgress = progress;
            return bytesRead;
        }
    }
}
