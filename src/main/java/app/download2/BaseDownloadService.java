/*
 * Downloads one file with several threads, each writing its own byte range of a preallocated local
 * file, and resumes from per-thread byte counts kept in a record store keyed by taskKey. start3
 * builds the key, and download sends a request built from the URL on an RxJava io thread to read
 * the Accept-Ranges and Content-Length response headers. If no length comes back, or that request
 * fails, a plain HttpURLConnection GET reads it instead. startDownload then reconciles the local
 * file with stored progress, splits the length into equal blocks and starts one DownloadThread per
 * unfinished block. It then blocks in monitorDownload until completion, pause or a stall.
 */
package app.download2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.DeviceInfoUtil;
import com.obdera.businesscommon.util.ResourceUtil;

import app.auth.MivonixRequest;
import app.download.model.DownloadFile;
import app.download.model.TaskAttributes;
import app.download.url.DownloadRequestFactory;
import app.log2.DLLog;
import app.res2.StringResources;
import app.util2.CollectionUtils;
import app.util2.FileUtil;
import app.util2.StreamUtil;
import app.util2.StringUtils;

import net.fenvatia.UrlHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseDownloadService {

    /**
     * Read once per poll by monitorDownload; setting it true makes the loop exit at the next poll,
     * with onStop(1009) if bytes are still missing.
     */
    protected boolean paused = false;
    /**
     * Record-store key, built in start3 as "arg1_arg2" or "arg1_arg2_arg3"; it stays empty when
     * downloadInfo has no download index.
     */
    private String taskKey = "";
    /**
     * Last Content-Length header text; while it is empty or null, handleQueryError falls back to
     * the HttpURLConnection query.
     */
    private String contentLength = "";
    /**
     * 当前进度，单位字节
     */
    protected long completedSize = 0;

    /**
     * 文件总大小，单位字节
     */
    protected long totalSize = 0;
    /**
     * A value of zero or less before calculateThreadNum means a cap of 4 threads.
     */
    protected int threadNum; //下载的线程个数
    /**
     * Slot i serves block id i+1; a null slot marks a block that was already complete when threads
     * were started.
     */
    private DownloadThread[] threads; //根据文件大小确定线程个数
    protected String downloadUrl;   //下载的地址
    protected String fileName; //下载后文件名称
    protected String savePath; //保存文件的路径;
    protected Context context;
    protected File downloadFile;
    /**
     * Ceiling of totalSize / threadNum, so every block except possibly the last has this length.
     */
    protected long blockSize; //计算每一个线程下载的数据长度
    /**
     * blockProgress -> 每个线程的下载进度，K为线程ID，V为下载大小，单位字节
     * 该值可能存在或者为空
     */
    protected Map<Integer, Long> blockProgress = new ConcurrentHashMap<>();
    /**
     * Whole percent, truncated: 999 of 1000 bytes gives 99.
     */
    protected int progress;
    /**
     * True only when the Accept-Ranges header contains "bytes", ignoring case.
     */
    protected boolean acceptRanges = false;
    /**
     * Reset to false on each poll and set back to true only while some thread is unfinished.
     */
    protected boolean continueDownload = true;
    protected DownloadFile downloadInfo;
    /**
     * Milliseconds between monitor polls.
     */
    protected int sleepInterval = 1000;
    /**
     * Refreshed by addProgress and by startThreads; monitorDownload stops the download once no
     * bytes have arrived for more than 60000 ms.
     */
    protected long lastUpdateTime = 0;

    /**
     * "identity" asks the server not to compress, so Content-Length equals the bytes written to
     * disk; Referer takes downloadUrl as it is at call time, after start3 has rewritten it.
     */
    private WeakHashMap<String, Object> createHeaders() {
        // 加入header验证
        WeakHashMap<String, Object> headers = new WeakHashMap<>();
        headers.put("Accept", "*/*");
        headers.put("Accept-Language", "zh-CN");
        headers.put("Accept-Encoding", "identity");
        headers.put("Referer", downloadUrl);
        headers.put("Charset", "UTF-8");
        headers.put("User-Agent", DeviceInfoUtil.getUserAgent(DLBaseApplication.appContext));
        headers.put("Connection", "Keep-Alive");
        return headers;
    }

    /**
     * The throwable is not used; the fallback runs only when no length text was captured, and
     * otherwise nothing further happens here.
     */
    private void handleQueryError(Throwable throwable, DownloadListener2 listener) {
        if(TextUtils.isEmpty(contentLength)) {
            queryFileSizeByHttpConnection(downloadUrl, listener);
        }
    }

    // 通过retrofit head请求获取文件大小的订阅
    private Disposable disposable;

    /**
     * Runs on whichever thread delivered the length and does not return until monitorDownload
     * ends, because startThreads blocks in that loop; a missing or zero length is reported as 1001
     * before any file work.
     */
    private void startDownload(DownloadListener2 listener) {
        // 待下载内容的大小
        DLLog.info("DownloadService", "下载内容大小=" + totalSize);
        if(totalSize <= 0) {
            onError3(1001);
            return;
        }
        //设置本地文件存放地址
        prepareBlocks();
        if(listener != null) {
            listener.onStart();
        }
        try {
            startThreads();
        } catch (Exception e) {
            e.printStackTrace();
            onError3(1002);
        }
    }
    
    /**
     * Must run after totalSize and acceptRanges are known, since it deletes a file whose length
     * differs and decides whether stored counts are reused.
     */
    private void prepareBlocks() {
        //待下载的内容
        DLLog.info("DownloadService", String.format(ResourceUtil.getStringById(StringResources.download_file_name), fileName));
        // With an empty savePath, downloadFile must already have been set, because exists() is
        // called on it next.
        if(StringUtils.isNotEmpty(savePath)) {
            FileUtil.createDirectory(savePath);
            downloadFile = new File(savePath, fileName);
        }
        // 检查是否下载完成
        if(downloadFile.exists()) {
            // startThreads preallocates the file to totalSize, so a partial file from an earlier
            // run has the full length and is kept for resuming; a different length means the
            // remote file changed.
            if(downloadFile.length() != totalSize) { // 发现有这个文件，但长度不一致，删除这个文件，再进行下载
                DLLog.warnFormat("DownloadService",
                        String.format(ResourceUtil.getStringById(StringResources.download_file_size_change), downloadFile.length()),
                        downloadFile.length());
                downloadFile.delete();
                DownloadRecordStore.getInstance().deleteByPath(taskKey);   //清除数据库的下载信息
            }
        } else {
            // 如果不存在文件，则删除数据库中的下载记录
            DownloadRecordStore.getInstance().deleteByPath(taskKey);
        }
        // Cleared first so counts from a previous run in this instance do not mix with the stored
        // ones.
        blockProgress.clear();
        Map<Integer, Long> progress = DownloadRecordStore.getInstance().queryProgress(taskKey);
        if(!CollectionUtils.isEmpty(progress)) {
            // Without range support every thread would have to restart at byte 0, so stored counts
            // are discarded and blockProgress stays empty.
            if(!acceptRanges) {
                // 如果不支持断点续传id需要设置为1，下载进度进行清空
                DownloadRecordStore.getInstance().deleteByPath(taskKey);
            } else {
                for(Map.Entry<Integer, Long> entry : progress.entrySet()) {
                    blockProgress.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // Reusing the stored thread count keeps block boundaries the same as in the earlier run,
        // provided totalSize is unchanged.
        if(blockProgress.size() > 0) {
            threadNum = blockProgress.size();
        } else {
            calculateThreadNum();
        }
        DLLog.verbose("DownloadService", "encryptDownloadUrl: " + taskKey + " threadNum: " + threadNum);
        threads = new DownloadThread[threadNum];
        // 计算下载占比
        completedSize = 0;
        // Fresh start: ids 1..threadNum, each at 0 bytes.
        if(blockProgress.isEmpty()) {
            for(int i = 0; i < threads.length; i++) {
                blockProgress.put(i + 1, (long) 0);
            }
            completedSize = 0;
        }
        // The sum reads ids 1..threadNum, so stored records are expected to use exactly those ids.
        if(blockProgress.size() == threads.length) {
            for(int i = 0; i < threads.length; i++) {
                completedSize += blockProgress.get(i + 1);
            }
        }
        //计算每个线程下载的大小
        long size = totalSize;
        // Example: 10,000,001 bytes over 4 threads gives 2,500,001 per block, and the last block
        // holds 2,499,998.
        long blockSize = (size % threads.length) != 0 ? (size / threads.length + 1) : size / threads.length;
        this.blockSize = blockSize;
        // totalSize is positive here because startDownload returned early otherwise; 5,000,000 of
        // 10,000,000 gives 50.
        this.progress = (int) (((float) completedSize / getTotalSize()) * 100);// 转换成下载百分比
        // 记录整体文件大小以及分块大小
        DLLog.info("DownloadService", String.format(ResourceUtil.getStringById(StringResources.download_file_and_block_size), totalSize, blockSize));
        // Runs before listener.onStart in startDownload.
        onDownloadStart();
    }

    /**
     * Allots one thread per full 2 MiB, capped at the pool size and never below 1: 5 MiB with
     * threadNum 0 gives min(2, 4) = 2, 100 MiB gives 4, and 1 MiB gives max(1, 0) = 1.
     */
    private void calculateThreadNum() {
        // 计算线程个数
        if(!acceptRanges) {
            threadNum = 1;
        } else {
            // 根据文件大小动态划分线程的个数
            int pools = threadNum <= 0 ? 4 : threadNum;
            threadNum = Math.max(1, Math.min((int) (totalSize / (2 * 1024 * 1024)), pools));
            //每2m分配一个
        }

    }

    /**
     * Only status 200 is accepted, so any other code, including 206, or a null response is
     * reported as 1010; a 200 response with no headers is reported as 1011.
     */
    private void handleHeadResponse(Response<Void> response, DownloadListener2 listener) {
        if(response != null && 200 == response.code()) {
            Headers headers = response.headers();
            if(headers == null || headers.size() == 0) {
                onError3(1011);
                return;
            }
            for(int i = 0; i < headers.size(); i++) {
                DLLog.verbose("DownloadService", "name:" + headers.name(i) + " value:" + headers.value(i));
            }
            acceptRanges = false;
            String acceptRangesValue = "";
            try {
                acceptRangesValue = headers.get("Accept-Ranges");
            } catch (Exception e) {
                e.printStackTrace();
            }
            acceptRanges = StringUtils.nullToEmpty(acceptRangesValue).toLowerCase().contains("bytes".toLowerCase());
            DLLog.verbose("DownloadService", "isAcceptRange:" + acceptRanges);
            // Reset so that a missing or unparseable length leaves 0, which startDownload reports
            // as 1001.
            totalSize = 0;

            // Starts from the previously captured text, which is kept only if reading the header
            // throws.
            String contentLengthValue = contentLength;
            try {
                contentLengthValue = headers.get("Content-Length");
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentLength = contentLengthValue;
            DLLog.verbose("DownloadService", "contentLengthValue:" + contentLengthValue);
            String str = contentLengthValue;
            if(!TextUtils.isEmpty(str)) {
                try {
                    totalSize = Long.parseLong(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The response has been consumed, so the subscription is released before the long
            // blocking download begins.
            if(!disposable.isDisposed()) {
                disposable.dispose();
            }
            // A missing header sends control to the HttpURLConnection fallback, because
            // contentLength is now empty.
            if(TextUtils.isEmpty(str)) {
                handleQueryError(new IOException("Header has not Content-Length"), listener);
            } else {
                startDownload(listener);
            }
        } else {
            onError3(1010);
        }
    }

    /**
     * Returns false only when the URL cannot be split into base URL (tag), path (label) and query
     * map (extras), after reporting 1000; otherwise it returns true at once and the result arrives
     * asynchronously.
     */
    private boolean queryFileSizeByHead(String url, DownloadListener2 listener) {
        final TaskAttributes attributes = DownloadRequestFactory.buildDownloadInfo(url);

        if(attributes == null || TextUtils.isEmpty(attributes.getTag())) {
            DLLog.error("DownloadService", ResourceUtil.getStringById(StringResources.download_url_error));
            onError3(1000);
            return false;
        }
        DLLog.verbose("DownloadService", "queryFileSizeByHead: ");
        DLLog.verbose("DownloadService", "baseUrl: " + attributes.getTag());
        DLLog.verbose("DownloadService", "pathUrl: " + attributes.getLabel());
        DLLog.verbose("DownloadService", "queryMap: " + attributes.getExtras());
        // Bridges the enqueued callback into an Observable; the isDisposed checks drop callbacks
        // that arrive after disposal.
        Observable.create(new ObservableOnSubscribe<Response<Void>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<Void>> emitter) throws Exception {
                MivonixRequest.newBuilder()
                        .baseUrl(attributes.getTag())
                        .path(attributes.getLabel())
                        .params(attributes.getExtras())
                        .build()
                        .headers(createHeaders())
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onFailure(Call<Void> call, Throwable throwable) {
                                if(emitter.isDisposed()) return;
                                emitter.onError(throwable);
                            }

                            @Override
                            public void onResponse(Call<Void> call, Response<Void> resp) {
                                if(emitter.isDisposed()) return;
                                emitter.onNext(resp);
                                emitter.onComplete();
                            }
                        });
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Void>>() {
                    @Override
                    public void onNext(Response<Void> response) {
                        handleHeadResponse(response, listener);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request falls back to the HttpURLConnection query when no
                        // length was captured.
                        if(disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        handleQueryError(throwable, listener);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onSubscribe(Disposable dis) {
                        // Stored so that handleHeadResponse can dispose the subscription after
                        // reading the headers.
                        disposable = dis;
                    }

                });
        return true;
    }

    /**
     * Runs synchronously on the calling thread and returns true on every path; failures go to
     * listener.onFailure2 instead of onError3.
     */
    private boolean queryFileSizeByHttpConnection(String url, DownloadListener2 listener) {
        HttpURLConnection conn = null;
        try {
            DLLog.verbose("DownloadService", "queryFileSizeByHttpConnection: ");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            Map<String, Object> headers = createHeaders();
            for(Map.Entry<String, Object> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue().toString());
            }
            conn.connect();
            // getContentLength gives -1 when the length is unknown or above the int range; on API
            // 24 and later the long variant is tried, and a remaining -1 ends in error 1001.
            totalSize = conn.getContentLength();
            if(totalSize == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                totalSize = conn.getContentLengthLong();
            }
            // Only the headers are needed, so the body stream is closed without being read.
            try {
                //关闭http流
                InputStream is = conn.getInputStream();
                if(is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            conn.disconnect();
            startDownload(listener);
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if(listener != null) {
                listener.onFailure2(e);
            }
            return true;
        } catch (ProtocolException e) {
            e.printStackTrace();
            if(listener != null) {
                listener.onFailure2(e);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if(listener != null) {
                listener.onFailure2(e);
            }
            return true;
        } finally {
            if(conn != null) {
                conn.disconnect();
            }
        }
    }


    /**
     * Preallocates the file to totalSize so each thread can write at its block offset; a failure
     * here is only logged.
     */
    private void startThreads() {
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(downloadFile, "rw");
            if(totalSize > 0) {
                accessFile.setLength(totalSize);
            }
            accessFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            StreamUtil.closeQuietly(accessFile);
        }
        //开启线程进行下载
        for(int i = 0; i < threads.length; i++) {
            //如果当前id对应线程的进度小于blockSize且整体未下载完成，则进行下载
            if(blockProgress.get(i + 1) < blockSize && completedSize < totalSize) {
                // Each thread receives its block id and its stored byte count, and resumes from
                // there.
                threads[i] = new DownloadThread(this, downloadUrl, savePath, fileName, blockSize, blockProgress.get(i + 1), i + 1);
                threads[i].setPriority(7);
                threads[i].start();
            } else {
                threads[i] = null;
            }
        }
        // Starts the stall timer from now so the 60-second limit counts from thread start.
        lastUpdateTime = System.currentTimeMillis();
        //每次下载重置所有进度信息
        DownloadRecordStore.getInstance().replaceProgress(taskKey, blockProgress);
        //休眠一秒，然后在进行下载
        monitorDownload();
    }

    /**
     * 保存线程下载的进度
     * threadId:线程的Id
     * threadLoadSize:线程所下载的实际大小
     */
    protected synchronized void saveBlockProgress(int threadId, long threadLoadSize) {
        // Synchronized on this service so concurrent thread updates and store writes are
        // serialized; the value is the thread's cumulative byte count within its block, not a
        // delta.
        blockProgress.put(threadId, threadLoadSize);
        DownloadRecordStore.getInstance().upsertProgress(taskKey, threadId, threadLoadSize);
    }

    // 累加已下载的字节数
    protected synchronized void addProgress(int progress) {
        // Takes a delta: 4096 adds 4096 bytes, while zero or negative values change nothing and do
        // not refresh the stall timer.
        if(progress > 0) {
            completedSize += progress;
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * 下载前发起文件大小请求，通过接口返回的header判断文件总长度，无法获取则通过HttpURLConnection获取
     */
    public boolean download(String url, final DownloadListener2 listener) {
        // The boolean is false only when the URL could not be parsed; download results are
        // reported through the callbacks.
        return queryFileSizeByHead(url, listener);
    }

    /**
     * 根据url开始下载
     *
     * @throws Exception
     */
    public void start3() throws Exception {
        // downloadUrl is rewritten before the key is built and the query starts, so later requests
        // and threads use the rewritten value.
        DLLog.verbose("DownloadService", "download downloadUrl:" + downloadUrl);
        downloadUrl = UrlHelper.toSafeUrl(downloadUrl);
        DLLog.verbose("DownloadService", "download downloadUrl encode:" + downloadUrl);
        // An exception while building the key, including a null downloadInfo, is only logged, and
        // taskKey keeps its previous value.
        try {
            StringBuilder keyBuilder = new StringBuilder();
            if(downloadInfo.getDownloadIndex() != null) {
                keyBuilder.append(StringUtils.nullToEmpty(downloadInfo.getDownloadIndex().getArg1())).append("_").append(StringUtils.nullToEmpty(downloadInfo.getDownloadIndex().getArg2()));
                if(!TextUtils.isEmpty(downloadInfo.getDownloadIndex().getArg3())) {
                    keyBuilder.append("_").append(StringUtils.nullToEmpty(downloadInfo.getDownloadIndex().getArg3()));
                }
            }
            taskKey = keyBuilder.toString();
        } catch (Exception e) {
            DLLog.error("DownloadService", e.toString());
            e.printStackTrace();
        }
        // This listener receives only failures from the HttpURLConnection path: a socket timeout
        // becomes error 1004, and any other failure goes to onRetry.
        download(downloadUrl, new DownloadListener2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure2(Throwable throwable) {
                throwable.printStackTrace();
                DLLog.verbose("DownloadService", "connect onFailed:");
                if(throwable instanceof SocketTimeoutException) {
                    onError3(1004);
                } else {
                    onRetry(downloadUrl, false);
                }
            }
        });
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * onError3 receives 1000, 1001, 1002, 1004, 1010 or 1011 from this class; onStop receives 1009
     * for a pause and 1004 for a stall.
     */
    public abstract boolean onRetry(String url, boolean requestChild);
    public abstract void saveProgress() throws Exception;
    public abstract void onStop(int stopReason);
    public abstract void onError3(int error);
    public abstract void onDownloadStart();

    /**
     * Blocks its caller. Each poll sleeps, marks the download finished, then sets continueDownload
     * again if any live thread is unfinished and restarts failed threads from their saved counts.
     */
    protected void monitorDownload() {
        while(continueDownload) {
            try {
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DLLog.verbose("DownloadService", "startDownload while isContinueDownload");
            continueDownload = false;
            // 检查各线程是否下载完成
            if(!paused) {
                for(int i = 0; i < threads.length; i++) {
                    if(threads[i] != null && !threads[i].isFinished()) {
                        continueDownload = true;// 如果存在未下载完成的任务置标志位
                        // 如果下载失败,再重新下载
                        if(!paused && threads[i].isFailed()) {
                            // A restarted thread resumes from its block's last saved count in
                            // blockProgress.
                            threads[i] = new DownloadThread(this, downloadUrl, savePath, fileName, blockSize, blockProgress.get(i + 1), i + 1);
                            threads[i].setPriority(7);
                            threads[i].start();
                        }
                    }
                }
            }

            // 计算进度
            progress = (int) (((float) completedSize / totalSize) * 100);
            // 记录文件下载进度
            DLLog.info("DownloadService", String.format(ResourceUtil.getStringById(StringResources.download_download_size_and_percent), completedSize, progress));

            // 保存下载进度
            try {
                // Runs on every poll; failures are only logged, so the loop keeps going.
                saveProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 判断是否下载完毕，如果完成则跳出循环
            if(completedSize >= totalSize) {
                // 成功完成下载
                continueDownload = false;
                // Completion is checked before pause, so a finished download never triggers
                // onStop.
                setPaused(true);
                break;
            }
            // 已经停止暂停或终止,可能是暂停
            if(paused) {
                // A pause with bytes still missing reports 1009; a pause after completion reports
                // nothing.
                if(completedSize < totalSize) {
                    // 结束 外部下载完成，不属于更新时长停止
                    DLLog.info("DownloadService", ResourceUtil.getStringById(StringResources.download_pause_other_cause));
                    onStop(1009);
                }
                break;
            }
            // More than 60000 ms without addProgress counts as a stall: the download is paused and
            // reported with 1004.
            if((System.currentTimeMillis() - lastUpdateTime) > 60000) {
                if(completedSize < totalSize) {
                    DLLog.info("DownloadService", ResourceUtil.getStringById(StringResources.download_update_time));
                    setPaused(true);
                    onStop(1004);
                }
                break;
            }
        }

        // A finished download has paused set (above), so only the size decides.
        if(completedSize >= totalSize) {
            // 删除下载记录
            DownloadRecordStore.getInstance().deleteByPath(taskKey);
        }
    }

    /**
     * onStart fires after blocks are prepared and before threads start; onFailure2 comes only from
     * the HttpURLConnection fallback.
     */
    public interface DownloadListener2 {

        /**
         * 下载开始回调
         */
        void onStart();

        void onFailure2(Throwable throwable);
    }
}
