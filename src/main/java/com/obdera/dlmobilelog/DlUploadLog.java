/*
 * Turns the stored log records of one type into an encrypted temporary file, uploads that file,
 * and then reports the returned URL to the log endpoint. uploadMobileLog runs on a pool thread,
 * builds header and body text through DlLocalMsgManager, and hands the text to writeLocalFile,
 * which writes the file and starts the upload. The observer from getUploadUrl receives the URL,
 * calls uploadLogUrl and deletes the temporary file. uploadLogUrl posts the URL with signed
 * parameters and, on a response, deletes that type's records from the database. The holder class
 * creates the single instance on first access.
 */
package com.obdera.dlmobilelog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.businesscommon.domain.DomainCode;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.UrlSafeBase64;
import com.obdera.dlconfig.dlutil.crypto.DesCipher;
import com.obdera.dlconfig.dlutil.crypto.Md5Util;
import com.obdera.dlmobilelog.mode.DlMobileLogClient;
import com.obdera.dlmobilelog.mode.client.DataPolicy;
import com.obdera.dlmobilelog.util.LogPathUtil;
import com.obdera.dluploadfile.DLUpload;

import app.util2.DateUtil;
import lib.dl.core.util.common.Base64Util;
import app.util2.FileUtil;
import app.util2.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 日志上传
 */

class DlUploadLog {
    /**
     * Uploads the temporary file; its result is observed by getUploadUrl, which treats each
     * emitted string as the file's URL.
     */
    private final DLUpload dlUpload = new DLUpload();
    /**
     * With the log type and .txt this forms the temporary file name, e.g. tempMobileX.txt for type
     * X. writeLocalFile and the deletion in getUploadUrl both build this name.
     */
    private final String TEMP_FIleSUFFIX = "tempMobile";
    private final String TXT = ".txt";
    /**
     * Each thread that calls uploadMobileLog gets its own fixed pool of 16 threads, created on
     * that thread's first call.
     */
    private final ThreadLocal<ExecutorService> pools = new ThreadLocal<ExecutorService>() {
        @Override
        protected ExecutorService initialValue() {
            return Executors.newFixedThreadPool(16);
        }
    };
    /**
     * Collects the subscriptions of the file-upload observers created by getUploadUrl.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private DlUploadLog() {
    }

    /**
     * Holder idiom: the JVM initializes DlUploadLogHolder, and with it the instance, once on first
     * call.
     */
    public static DlUploadLog getInstance() {
        return DlUploadLogHolder.DL_UPLOAD_LOG;
    }

    /**
     * Each emitted URL goes to uploadLogUrl before the temporary file for this type is deleted.
     * Errors are ignored, so after a failed upload the file stays until writeLocalFile deletes it
     * on the next run.
     */
    private Observer<String> getUploadUrl(Context mContext, String logType) {
        return new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(String uploadUrl) {
                uploadLogUrl(mContext, uploadUrl, logType);
                FileUtil.deleteRecursively(LogPathUtil.getLogPath(mContext) + File.separator + TEMP_FIleSUFFIX +
                        logType + TXT);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * pkey is the MD5 of the decoded device ID, app key, etime, the platform code "1", the token
     * and a fixed suffix, concatenated in that order. Any change to these values or to their order
     * gives a different digest.
     */
    @NonNull
    private WeakHashMap<String, Object> initParams(Context context, String uploadUrl, String logType) {
        String uploadTime;
        String endTime;
        String pKey, longTimeToken, token, temp;
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        uploadTime = DateUtil.formatDateTime(new Date());
        endTime = DateUtil.formatDateTime(new Date());
        longTimeToken = AppPreferences.getInstance().getLongTimeToken();
        token = AppPreferences.getInstance().getToken();
        temp = UrlSafeBase64.decode(Config.NetParams.DEVICE_ID)
                + Config.NetParams.APP_K + endTime + "1" + token + "PKEY_SALT_PLACEHOLDER";
        pKey = Md5Util.md5(temp);
        weakHashMap.put("deviceid", UrlSafeBase64.decode(Config.NetParams.DEVICE_ID));
        weakHashMap.put("ltime", longTimeToken);
        weakHashMap.put("AppPage", "");
        weakHashMap.put("etime", endTime);
        weakHashMap.put("platformSource", "1");
        weakHashMap.put("siteID", DomainCode.getSiteCode());
        weakHashMap.put("userID", Config.NetParams.USER_ID);
        weakHashMap.put("version", Config.NetParams.VERSION_NAME);
        weakHashMap.put("appkey", Config.NetParams.APP_K);
        weakHashMap.put("pkey", pKey);
        weakHashMap.put("content", uploadUrl);
        weakHashMap.put("logTypeCode", logType);
        weakHashMap.put("uploadTime", uploadTime);
        weakHashMap.put("phoneType", Config.NetParams.PHONE_TYPE);
        weakHashMap.put("systemVersion", Config.NetParams.SYSTEM_VERSION);
        weakHashMap.put("clientVersion", Config.NetParams.VERSION_NAME);
        weakHashMap.put("userName", Config.NetParams.USER_NAME);
        // Province and city are whatever DlLocalMsgManager's last address lookup stored; they are
        // null if no lookup has delivered yet. keywords re-reads this type's records from the
        // database at posting time.
        weakHashMap.put("province", DlLocalMsgManager.getInstance().getUserProvince());
        weakHashMap.put("city", DlLocalMsgManager.getInstance().getUserCity());
        weakHashMap.put("keywords", DlLocalMsgManager.getInstance().getKeyWords(context, logType));
        return weakHashMap;
    }

    /**
     * Without a network connection it returns without posting, and the records stay in the
     * database. A response deletes every stored record of this type, while errors leave them in
     * place. Exceptions while building the request are printed and swallowed.
     */
    private void uploadLogUrl(final Context mContext, String uploadUrl, String logType) {
        try {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                Observable.error(new Exception("DLUploadLog: !NetUtil.detectAvailable"));
                return;
            }
            WeakHashMap<String, Object> weakHashMap = initParams(mContext, uploadUrl, logType);
            //上传log
            DlMobileLogClient.getInstance().uploadLogRequest(new DataPolicy("+/school/log/saveErrorLogGateway", weakHashMap))
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NotNull String s) {
                            LogDatabaseManager.INSTANCE.delLogMessageByLogType(mContext, logType);
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when no log path is available. Otherwise it writes one line: the current time
     * followed by msg, encrypted with DesCipher, Base64-encoded, then altered by replacing + with
     * ., / with - and = with _. For example, "a+b/c=" becomes "a.b-c_".
     */
    private void writeLocalFile(Context context, StringBuffer msg, String logType) {
        if (TextUtils.isEmpty(LogPathUtil.getLogPath(context))) return;
        try {
            String filePath = LogPathUtil.getLogPath(context) + File.separator + TEMP_FIleSUFFIX +
                    logType + TXT;
            File file = new File(filePath);
            //先删除
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                // Creates the log directory if it is missing, so that createNewFile has a parent
                // to write into.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            //写入到文件
            String filePathRead = file.getAbsolutePath();
            try (FileWriter fw = new FileWriter(filePathRead, true)) {
            String time = DateUtil.formatDateTime(new Date());
            String detailMessage = time + msg;
            //加密替换
            byte[] encode = new DesCipher().encrypt(detailMessage.getBytes());
            String encodeString = Base64Util.encodeToString(encode);
            String replaceString = encodeString.replace("+", ".").replace("/", "-").replace("=", "_");
            String logMessage = replaceString + "\n";
            byte[] bytes = logMessage.getBytes();
            // Only lines over 100 bytes are written and uploaded; a shorter line leaves an empty
            // file and starts no upload.
            if (bytes.length > 100) {
                // The 1 MiB limit is checked against the file's current length, which is 0 here
                // because the file was just recreated.
                if (file.length() < 1024 * 1024) {
                    fw.write(logMessage);
                    fw.flush();
                }
                if (dlUpload != null) {
                    // The upload starts after the flush but while the writer is still open inside
                    // the try block.
                    dlUpload.uploadResultForUrl(file).subscribe(getUploadUrl(context, logType));
                }
            }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once: header and body are built and written on a pool thread, and a missing pool
     * skips the upload.
     */
    public void uploadMobileLog(final Context mContext, final String logType) {
        ExecutorService pool = pools.get();
        if (pool == null) return;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer msg = DlLocalMsgManager.getInstance().getLocalMsgHeader(mContext, logType).append(DlLocalMsgManager.getInstance().getLocalMsgBody(mContext, logType));
                writeLocalFile(mContext, msg, logType);
            }
        });
    }

    private static final class DlUploadLogHolder {
        private static final DlUploadLog DL_UPLOAD_LOG = new DlUploadLog();
    }
}
