/*
 * Wraps a range of a byte array as an OkHttp request body that also carries a string tag. Each
 * factory ends in createFromRange, which checks the range and builds the instance. contentLength
 * reports only the range length, and writeTo writes exactly that range to the sink. Strings are
 * encoded as UTF-8 unless the media type names another charset.
 */
package com.obdera.dlnet.mivonix;

import io.reactivex.annotations.Nullable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.BufferedSink;

/**
 * 创建自定义RequestBody
 */
public class ByteArrayRequestBody extends RequestBody {
    MediaType mediaType;
    byte[] content;
    int offset;
    int byteCount;
    String tag;

    private ByteArrayRequestBody(@Nullable MediaType mediaType, byte[] content, int offset, int byteCount, String tag) {
        this.mediaType = mediaType;
        // The array reference is stored as given, so any change to its bytes before writeTo runs
        // changes what is sent.
        this.content = content;
        this.offset = offset;
        this.byteCount = byteCount;
        this.tag = tag;
    }

    public static RequestBody createFromString(@Nullable MediaType contentType, String content, String tag) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            // When the media type has no charset, UTF-8 is used and appended to the type so the
            // header matches the bytes, e.g. "text/plain" becomes "text/plain; charset=utf-8".
            charset = contentType.charset();
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        return createFromBytes(contentType, content.getBytes(charset), tag);
    }

    public static RequestBody createFromRange(@Nullable final MediaType contentType,
                                              final byte[] content, final int offset,
                                              final int byteCount, String tag) {
        if (content == null) throw new NullPointerException("content == null");
        // Rejects a range that falls outside the array, e.g. length 10 with offset 8 and count 4.
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new ByteArrayRequestBody(contentType, content, offset, byteCount, tag);
    }

    public static RequestBody createFromBytes(@Nullable MediaType contentType, byte[] content, String tag) {
        return createFromRange(contentType, content, 0, content.length, tag);
    }

    @Override
    public long contentLength() {
        // The range length, not content.length, is reported, so a body built from offset 2 and
        // count 3 has length 3.
        return byteCount;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return mediaType;
    }

    /**
     * Returns the whole backing array, ignoring offset and byteCount.
     */
    public byte[] getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content, offset, byteCount);
    }

}
