/*
 * Runs one download that reaches its file through server IPs fetched at retry time, and reports
 * everything to a SafeHandler. When the base service asks to retry, onRetry requests IPs: a
 * '#'-separated list for zip URLs, a single server IP otherwise. parseIpResponse fills ipQueue,
 * and tryNextIp swaps each IP into the URL's host in turn until a download starts or the queue
 * runs dry. Progress, completion and errors become handler messages with codes 5, 8 and -1, each
 * carrying this task's DownloadIndex.
 */
package com.obdera.dldownload.download.down;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.util2.DateUtil;
import app.util2.SafeHandler;
import app.util2.StringUtils;
import app.download.model.DownloadFile;
import app.download.model.DownloadIndex;
import app.download.model.TaskAttributes;
import app.download2.BaseDownloadService;
import app.download.url.DownloadRequestFactory;
import app.log2.DLLog;
import app.auth.MivonixRequest;

import com.obdera.dlconfig.dlutil.crypto.Md5Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
public class IpDownloadTask extends BaseDownloadService {
    /**
     * Set in onRetry and read later in parseIpResponse to choose between the 'ip' list and the
     * single 'serverIp' field.
     */
    private boolean isZipDownload;

    private Map<String, Object> progressData = null;
    private SafeHandler handler;
    /**
     * Holds the candidate IPs still to try. It is cleared when a response with code 1 arrives and
     * when a download starts. The deque is unbounded, so put never blocks.
     */
    private LinkedBlockingDeque<String> ipQueue = new LinkedBlockingDeque<String>();
    private boolean useSchoolInfo = false;
    private String schoolId = "";
    private String siteId = "";
    private Disposable disposable2;

    public DownloadIndex getDownloadIndex() {
        return downloadIndex;
    }

    private DownloadIndex downloadIndex;

    public IpDownloadTask(Context context, SafeHandler handler, String downloadUrl, String savePath, int threadNum,
                          String fileName, DownloadIndex downloadIndex, DownloadFile downloadInfo, boolean useSchoolInfo, String schoolId, String siteId) {
        this.context = context;
        this.downloadIndex = downloadIndex;
        this.handler = handler;
        this.downloadInfo = downloadInfo;
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.useSchoolInfo = useSchoolInfo;
        this.schoolId = schoolId;
        this.siteId = siteId;
        this.fileName = fileName;
        this.threadNum = threadNum;
    }

    /**
     * Compares only the exact class and the DownloadIndex, so the manager's contains and remove
     * treat two runners for the same index as one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || IpDownloadTask.class != o.getClass()) return false;

        IpDownloadTask ipDownloadTask = (IpDownloadTask) o;
        return downloadIndex.equals(ipDownloadTask.downloadIndex);
    }

    @Override
    public void onError3(int errorType) {
        sendError(errorType);
    }

    /**
     * Throttles progress: a code-5 message is sent only when none is still queued in the handler
     * and progress is under 100. Once completedSize reaches the total, a code-8 message with both
     * sizes is sent even while paused.
     */
    @Override
    public void saveProgress() throws Exception {
        if (!this.paused) {
            if (!handler.hasMessages(5) && this.progress < 100) {
                sendProgress();
            }
        }
        if (completedSize >= getTotalSize()) {
            progressData = new HashMap<String, Object>();
            progressData.put("downloadSize", completedSize);
            progressData.put("size", getTotalSize());
            sendMessage(progressData, 8);
        }
    }

    @Override
    public void onStop(int attachType) {
        sendError(attachType);
    }

    @Override
    public boolean onRetry(String downloadUrl, boolean shouldRetry) {
        boolean isZip = downloadUrl.contains(".zip");
        isZipDownload = isZip;
        if (downloadUrl.contains(".zip")) {
            fetchServerIp(true);
        } else {
            fetchServerIp(false);
        }
        return shouldRetry;
    }

    @Override
    public void onDownloadStart() {
        if (!handler.hasMessages(5)) {
            progressData = new HashMap<String, Object>();
            progressData.put("downloadSize", completedSize);
            progressData.put("size", getTotalSize());
            progressData.put("percent", this.progress);
            sendMessage(progressData, 5);
        }
    }

    private void sendProgress() {
        progressData = new HashMap<String, Object>();
        progressData.put("downloadSize", completedSize);
        progressData.put("size", getTotalSize());
        progressData.put("percent", progress);
        sendMessage(progressData, 5);
    }

    // Requests the download server IPs; zip downloads ask for a list of IPs.
    private void fetchServerIp(final boolean isDownIp) {
        Date now = new Date();
        String time = DateUtil.formatDateTime(now);
        // pkey is the MD5 of the platform source "1", the formatted time and a fixed salt; the
        // same time string is also sent as its own parameter.
        String pkey = Md5Util.md5("1" + time + "YOUR_PKEY_SALT");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("time", time);
        params.put("pkey", pkey);
        params.put("platformSource", "1");
        // A random long makes each request URL different.
        params.put("random", String.valueOf(new Random().nextLong()));
        // School and site ids are added only when there is download info and the task was built
        // with useSchoolInfo.
        if (downloadInfo != null && useSchoolInfo) {
            params.put("schoolID", schoolId);
            params.put("siteID", siteId);
            params.put("down", "1");
        }
        String ipUrl;
        if (isDownIp) {
            ipUrl = StringUtils.appendWeakParams("http://manage.mobile.example/analysisApi/getDownIp.shtm", params);
        } else {
            ipUrl = StringUtils.appendWeakParams("http://manage.mobile.example/analysisApi/getServerIP.shtm", params);
        }
        TaskAttributes attributes = DownloadRequestFactory.buildDownloadInfo(ipUrl);
        // Without a base URL the request can't be built, so the task fails with error 1000 before
        // any network call.
        if (attributes == null || TextUtils.isEmpty(attributes.getTag())) {
            DLLog.error("DownloadService", "下载URL出错：" + "baseUrl is empty");
            onError3(1000);
            return;
        }

        DLLog.verbose("DownloadService", "baseUrl: " + attributes.getTag());
        DLLog.verbose("DownloadService", "pathUrl: " + attributes.getLabel());
        DLLog.verbose("DownloadService", "queryMap: " + attributes.getExtras());
        // The base URL, path and query come from the parts the factory split out of ipUrl. The
        // response arrives on the observer, and any network error maps to error 1003.
        MivonixRequest.newBuilder()
                .baseUrl(attributes.getTag())
                .path(attributes.getLabel())
                .queryMap(attributes.getExtras())
                .build().execute().subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposable2 = disposable;
            }

            @Override
            public void onNext(ResponseBody responseBodys) {
                parseIpResponse(responseBodys);
            }

            @Override
            public void onError(Throwable e) {
                DLLog.error("DownloadService", "异常" + e.toString());
                onError3(1003);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Takes the next IP, puts it in place of oldUrl's host and starts a download there. On start
     * the queue is emptied, so no later failure falls back to another IP; on failure the next IP
     * is tried. Example: queue [a, b], a fails, b is tried, b fails, the poll finds nothing and
     * error 1003 is sent. Returns what download returns for the attempt just made.
     */
    private boolean tryNextIp(String oldUrl) {
        String ip = ipQueue.poll();
        if (TextUtils.isEmpty(ip)) {
            onError3(1003);
            return false;
        } else {
            downloadUrl = StringUtils.replaceUrlHost(oldUrl, ip);
            DLLog.info("DownloadService", "ip地址=" + downloadUrl);
            return download(downloadUrl, new DownloadListener2() {

                @Override
                public void onStart() {
                    ipQueue.clear();
                }

                @Override
                public void onFailure2(Throwable error) {
                    // downloadUrl now holds the previous attempt's URL; only its host is replaced
                    // again, so the path and query carry over.
                    tryNextIp(downloadUrl);
                }
            });
        }
    }


    /**
     * Only a response with code 1 replaces the queue; any other code leaves ipQueue as it was, and
     * the emptiness check then chooses between another attempt and error 1003. Read or parse
     * failures also end in 1003.
     */
    private void parseIpResponse(ResponseBody responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            if (jsonObject.optInt("code") == 1) {
                ipQueue.clear();
                if (isZipDownload) {
                    String ipList = jsonObject.optString("ip");
                    // "a#b" yields [a, b]. An empty field yields [""], which is queued and then
                    // rejected by tryNextIp's empty check, ending in error 1003.
                    String[] ips = ipList.split("#");
                    DLLog.info("DownloadService", "获取IPs成功：" + Arrays.toString(ips));
                    if (ips != null && ips.length > 0) {
                        for (String ip : ips) {
                            ipQueue.put(ip);
                        }
                    }

                } else {
                    String ip = jsonObject.optString("serverIp");
                    if (!TextUtils.isEmpty(ip)) {
                        ipQueue.put(ip);
                    }
                    DLLog.info("DownloadService", "获取serverIp成功：" + ip);
                }
            }
            if (!ipQueue.isEmpty()) {
                // The current downloadUrl serves as the template whose host each IP replaces.
                tryNextIp(downloadUrl);
            } else {
                onError3(1003);
            }
        } catch (Exception e) {
            DLLog.info("DownloadService", "获取IP失败");
            DLLog.error("DownloadService", e.toString());
            onError3(1003);
        }
    }

    /**
     * Puts the code in the map's errorType entry, while the message itself always uses code -1.
     * Nothing is sent when there is no handler.
     */
    private void sendError(int attachType) {
        if (handler != null) {
            progressData = new WeakHashMap<String, Object>();
            progressData.put("errorType", attachType);
            sendMessage(progressData, -1);
        }
    }

    /**
     * The second parameter becomes msg.what for every kind of message, not only errors. The
     * caller's map is changed in place by adding downloadIndex, so the receiver can tell which
     * task sent it.
     */
    private void sendMessage(Map<String, Object> data, int errorType) {
        if (data == null) {
            return;
        }
        Message msg = handler.obtainMessage();

        if (msg != null) {
            msg.what = errorType;
            data.put("downloadIndex", downloadIndex);
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

}
