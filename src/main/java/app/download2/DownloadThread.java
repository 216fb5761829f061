/*
 * Worker thread that downloads one fixed-size block of a file with an HTTP Range request and
 * writes it at the block's offset in the shared target file. With threadIds counting from 1, block
 * n covers bytes (n-1)*blockSize to n*blockSize-1, resuming after the bytes already downloaded.
 * The BaseDownloadService callback supplies the total size and the pause state and receives
 * per-block and overall progress. The URL is split by DownloadRequestFactory, requested through
 * MivonixRequest, and the body is streamed into a RandomAccessFile. The finished and failed flags
 * are left for the owner to read after the thread ends.
 */
package app.download2;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.DeviceInfoUtil;

import app.auth.MivonixRequest;
import app.download.url.DownloadRequestFactory;
import app.log2.DLLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;

public class DownloadThread extends Thread {
    private File targetFile;

    private long startOffset;
    private long endOffset;
    private long blockSize;


    private int threadId = -1;
    private boolean finished = false;
    private boolean failed = false;
    /**
     * Bytes of this block already written, starting at the resume value passed in and growing as
     * chunks are saved.
     */
    private long downloaded = 0;


    private BaseDownloadService callback;
    private String url;
    private Disposable disposable;

    /**
     * currentProgress is the resume point within this block, not within the whole file.
     */
    public DownloadThread(BaseDownloadService callback, String url, String path, String fileName, long blockSize, long currentProgress, int threadId) {
        this.callback = callback;
        this.url = url;
        this.blockSize = blockSize;
        this.threadId = threadId;
        this.downloaded = currentProgress;
        this.targetFile = new File(path, fileName);
    }

    @Override
    public void run() {
        // When the block is already complete, run returns without setting finished or failed.
        if (downloaded < blockSize) {//未下完
            requestRange();
        }
    }

    /**
     * 请求服务器，下载部分文件块(请求头 Range: )
     */
    private void requestRange() {
        if (downloaded >= blockSize) {
            return;
        }
        // For example, threadId 2, blockSize 1000 and downloaded 300 give start 1300 and end 1999.
        startOffset = downloaded + (threadId - 1) * blockSize;//断点续传的起点
        endOffset = threadId * blockSize - 1;//下载结束点=分段大小*线程id-1（含结束字节）

        try {
            // The last block can be shorter than blockSize, so its end is clamped to the last
            // byte of the file.
            if (endOffset >= callback.getTotalSize())
                endOffset = callback.getTotalSize() - 1;
            // A start past the clamped end, for a block lying beyond the file, returns without
            // setting finished or failed.
            if (startOffset > endOffset) {
                return;
            }

            // The URL is split with the same helpers as buildDownloadInfo, but without toSafeUrl.
            String baseUrl = DownloadRequestFactory.getBaseUrl(url);
            String pathUrl = DownloadRequestFactory.getRelativePath(url, baseUrl);
            HashMap<String, Object> queryMap = new HashMap<>();
            queryMap.putAll(DownloadRequestFactory.getQueryParams(url));
            DLLog.verbose("BaseFile", "baseUrl: " + baseUrl);
            DLLog.verbose("BaseFile", "pathUrl: " + pathUrl);
            DLLog.verbose("BaseFile", "queryMap: " + queryMap.toString());

            // An empty base means Uri found no authority, so the thread is marked failed without
            // sending a request.
            if (TextUtils.isEmpty(baseUrl)) {
                failed = true;
                DLLog.error("DownloadService", "线程id" + threadId + "，baseUrl is empty");
                return;
            }


            MivonixRequest.newBuilder()
                    .baseUrl(baseUrl)
                    .url(pathUrl)
                    .params(queryMap)   //拼接请求下载地址
                    .build()
                    .download(buildHeaders(startOffset, endOffset))//请求头
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // The logged needed size is endOffset - startOffset, one less than the
                            // inclusive byte count of the range.
                            DLLog.info("DownloadService", "线程id" + threadId + "，下载内容大小=" + responseBody.contentLength() + " 需要下载大小=" + (endOffset - startOffset));
                            saveBody(responseBody);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only onError and saveBody set failed; onComplete does nothing
                            // because saveBody sets finished.
                            failed = true;
                            DLLog.error("DownloadService", "线程id" + threadId + "，异常" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            // Disposes the subscription once subscribe returns, if it is still active.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * "Accept-Encoding: identity" asks for an uncompressed body, so received bytes map one to one
     * onto file offsets, and "Range" is inclusive at both ends, so "bytes=1300-1999" asks for 700
     * bytes.
     */
    private WeakHashMap<String, Object> buildHeaders(long startOffset, long endOffset) {
        WeakHashMap<String, Object> headers = new WeakHashMap<>();
        headers.put("Accept", "*/*");
        headers.put("Accept-Encoding", "identity");
        headers.put("Accept-Language", "zh-CN");
        headers.put("Referer", url);
        headers.put("Charset", "UTF-8");
        headers.put("Range", "bytes=" + startOffset + "-" + endOffset);
        headers.put("User-Agent", DeviceInfoUtil.getUserAgent(DLBaseApplication.appContext));
        headers.put("Connection", "Keep-Alive");
        return headers;
    }


    /**
     * 保存文件，文件写入本地
     */
    private void saveBody(ResponseBody body) {

        InputStream stream = null;
        RandomAccessFile randomAccessFile = null;
        int length;
        try {
            // The parent directories are created only when the file itself is missing.
            if (!targetFile.exists()) {
                File parent = targetFile.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
            }

            stream = body.byteStream();
            byte[] buffer = new byte[1024 * 100];
            // Mode "rwd" writes file content through to the device on each write, and seeking to
            // startOffset makes this thread fill only its own byte range of the shared file.
            randomAccessFile = new RandomAccessFile(targetFile, "rwd");
            randomAccessFile.seek(startOffset);
            while ((length = stream.read(buffer, 0, buffer.length)) != -1) {
                // The pause state is checked once per chunk of up to 100 KB; on pause the
                // subscription is disposed and the loop breaks, and execution still reaches
                // finished = true below.
                if (!callback.isPaused()) {
                    randomAccessFile.write(buffer, 0, length);
                    downloaded += length;
                    // saveBlockProgress gets the block's running total, which is the resume point
                    // used next time, while addProgress gets only this chunk's length.
                    callback.saveBlockProgress(threadId, downloaded);
                    callback.addProgress(length);
                } else {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    break;
                }
            }

            DLLog.info("DownloadService", "线程id" + threadId + "，parseResponse已下载=" + downloaded);
            finished = true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            failed = true;
            DLLog.error("DownloadService", "线程id" + threadId + "，parseResponse异常" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
            DLLog.error("DownloadService", "线程id" + threadId + "，parseResponse异常" + e.toString());
        } finally {
            // Each stream is closed in its own try so that a failure closing one does not skip
            // closing the other.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public boolean isFailed() {
        return failed;
    }

    public boolean isFinished() {
        return finished;
    }
}
