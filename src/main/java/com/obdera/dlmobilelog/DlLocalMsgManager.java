/*
 * Builds the text and JSON that describe the stored log records of one log type, and looks up the
 * device's public address details. getLocalMsgHeader writes device, app and user lines, then
 * subscribes to the address request and appends the returned address. Its callbacks also store
 * province and city in shared fields that the no-argument getters later return. getLocalMsgBody
 * renders each stored LogMessage as a labelled text block, and getKeyWords serializes the same
 * records to a JSON array. The parse helpers read an IpInfo from the service's JSON and fall back
 * to fixed defaults when the text is empty or cannot be read.
 */
package com.obdera.dlmobilelog;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.GsonHelper;
import com.obdera.dlmobilelog.db.LogMessage;
import com.obdera.dlmobilelog.entity.IpInfo;
import com.obdera.dlmobilelog.entity.KeyWordsInfo;
import com.obdera.dlmobilelog.util.NetUtils;

import app.auth.MivonixRequest;
import app.util2.DateUtil;
import app.util2.DeviceInfo;
import app.util2.ListUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @description: Log msg体
 */

class DlLocalMsgManager {

    /**
     * Single shared instance, created lazily by getInstance().
     */
    private static DlLocalMsgManager mInstance;
    /**
     * Base address and path that getLocalIP() joins into the request for the device's public
     * address data.
     */
    private final String localUrl = "http://whois.pconline.com.cn/";
    private final String UrlParam = "ipJson.jsp?json=true";
    /**
     * Written by the getLocalMsgHeader callbacks and read by getUserProvince() and getUserCity():
     * null until a lookup has delivered, an empty string after a failed one.
     */
    private String userProvince;
    private String userCity;

    DlLocalMsgManager() {
    }

    /**
     * Checks once without locking, then again under the class lock, so two threads that both pass
     * the first check still create the instance only once.
     */
    public static DlLocalMsgManager getInstance() {
        if (mInstance == null) {
            synchronized (DlLocalMsgManager.class) {
                if (mInstance == null) {
                    mInstance = new DlLocalMsgManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads every stored record of the given type and copies six fields of each into a
     * KeyWordsInfo: user IP, carrier, error code, network type, error URL, and domain IP (stored
     * as videoPlayIp). Returns the list as trimmed JSON. When nothing is stored it returns an
     * empty string, so the caller gets "" rather than "[]".
     */
    protected String getKeyWords(Context context, String logType) {
        List<LogMessage> logMessageList = LogDatabaseManager.INSTANCE.getLogMessageListByLogType(context, logType);
        List<KeyWordsInfo> keyWordsInfos = new ArrayList<>();
        if (ListUtil.isEmpty(logMessageList)) {
            return "";
        } else {
            for (int i = 0; i < logMessageList.size(); i++) {
                KeyWordsInfo keyWordInfo = new KeyWordsInfo();
                keyWordInfo.setIp(logMessageList.get(i).getUserIp());
                keyWordInfo.setMobileOperators(logMessageList.get(i).getUserCarrier());
                keyWordInfo.setItemCode(logMessageList.get(i).getErrorCode());
                keyWordInfo.setNetWorkStatus(logMessageList.get(i).getNetType());
                keyWordInfo.setUrl(logMessageList.get(i).getErrorUrl());
                keyWordInfo.setVideoPlayIp(logMessageList.get(i).getDomainIp());
                keyWordsInfos.add(keyWordInfo);
            }
        }
        String result = GsonHelper.getInstance().getGson().toJson(keyWordsInfos).trim();
        return result;
    }

    /**
     * Builds a GET request to the address service; getLocalMsgHeader passes the emitted string to
     * the parse helpers below as IpInfo JSON.
     */
    protected Observable<String> getLocalIP() {
        return MivonixRequest
                .newBuilder()
                .baseUrl(localUrl)
                .path(UrlParam)
                .build()
                .get();
    }

    /**
     * Appends one block per stored record of the type, each opening with a blank line and giving
     * the error URL, result, code, domain, domain IP, user IP, update time, carrier and network
     * type after localized labels. An empty or missing list yields an empty buffer, which
     * uploadMobileLog appends after the header unchanged.
     */
    protected StringBuffer getLocalMsgBody(Context context, String logType) {
        StringBuffer bodyBuff = new StringBuffer();
        List<LogMessage> logMessageList = LogDatabaseManager.INSTANCE.getLogMessageListByLogType(context, logType);
        if (ListUtil.isEmpty(logMessageList)) {
        } else {
            for (int i = 0; i < logMessageList.size(); i++) {
                bodyBuff.append("\n\n" + context.getString(R.string.mobile_log_success_address)
                        + logMessageList.get(i).getErrorUrl() + "\n" + context.getString(R.string.mobile_log_error_msg)
                        + "\n" + context.getString(R.string.mobile_log_error_key)
                        + logMessageList.get(i).getErrorResult() + "\n" + context.getString(R.string.mobile_log_error_code)
                        + logMessageList.get(i).getErrorCode() + "\n" + context.getString(R.string.mobile_log_address_domain)
                        + logMessageList.get(i).getDomain() + "\n" + context.getString(R.string.mobile_log_address_ip)
                        + logMessageList.get(i).getDomainIp() + "\n" + context.getString(R.string.mobile_log_address_user_ip)
                        + logMessageList.get(i).getUserIp() + "\n" + context.getString(R.string.mobile_log_error_time)
                        + DateUtil.formatTimestamp(logMessageList.get(i).getUpdateTime(), "yyyy-MM-dd HH:mm:ss")
                        + "\n" + context.getString(R.string.mobile_log_address_user_carrier)
                        + logMessageList.get(i).getUserCarrier() + "\n" + context.getString(R.string.mobile_log_address_user_net_type)
                        + logMessageList.get(i).getNetType() + "\n" + context.getString(R.string.mobile_log_error_msg)
                        + "\n" + context.getString(R.string.mobile_log_error_key)
                        + logMessageList.get(i).getErrorResult());
            }
        }
        return bodyBuff;
    }

    /**
     * Builds the header as newline-separated "label  value" lines, with each label taken from the
     * app's string resources. It covers app, device, user and network details plus the given log
     * type. The upload, create and system time lines each call DeviceInfo.getCurrentTime()
     * separately.
     */
    protected StringBuffer getLocalMsgHeader(Context context, String logType) {
        final StringBuffer localHeaderBuff = new StringBuffer();
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_app_name) + "  "
                + DeviceInfo.getAppName(context));
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_local_site) + "  "
                + DeviceInfo.getAppName(context));
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_app_version_name) + "  "
                + DeviceInfo.getVersionName(context));
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_device_name) + "  "
                + DeviceInfo.getDeviceName());
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_upload_time) + "  "
                + DeviceInfo.getCurrentTime());
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_create_time) + "  "
                + DeviceInfo.getCurrentTime());
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_user_id) + "  "
                + Config.NetParams.USER_ID);
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_user_name) + "  "
                + Config.NetParams.USER_NAME);
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_log_type) + "  "
                + logType);

        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_sdk_version) + "  "
                + DeviceInfo.getSdkVersion());

        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_system_version) + "  "
                + DeviceInfo.getSystemVersion());

        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_cpu_rate) + "  "
                + DeviceInfo.getCpuRate());

        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_cpu_name) + "  "
                + DeviceInfo.getCpuName());
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_system_time) + "  "
                + DeviceInfo.getCurrentTime());
        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_net_state) + "  "
                + NetUtils.Companion.getNetworkState(context));
        getLocalIP()
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull String localIp) {
                        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_local_address)
                                + "  " + localIp.trim() + "\n");
                        userProvince = getUserProvince(localIp);
                        userCity = getUserCity(localIp);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        localHeaderBuff.append("\n" + context.getResources().getString(R.string.mobile_log_local_address)
                                + "  0.0.0.0\n");
                        userProvince = getUserProvince("");
                        userCity = getUserCity("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return localHeaderBuff;
    }

    /**
     * Parses the text as IpInfo, splits its addr on single spaces and returns the second token:
     * addr "A B" gives "B". addr "A" alone, empty input or a parse error give the fixed fallback
     * text. Exceptions are printed and not rethrown.
     */
    protected String getUserCarrier(String localIp) {
        if (TextUtils.isEmpty(localIp)) return "未知";
        String userCarrier = "未知";
        try {
            IpInfo info = GsonHelper.getInstance().fromJson2(IpInfo.class, localIp);
            String s1 = info.getAddr();
            String res = userCarrier;
            String[] split = s1.split(" ");
            if (split.length > 1) {
                res = split[1];
            }
            userCarrier = res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userCarrier;
    }

    /**
     * Returns the city stored by the latest lookup callback in getLocalMsgHeader; initParams in
     * DlUploadLog reads it.
     */
    public String getUserCity() {
        return userCity;
    }

    protected String getUserIP(String localIp) {
        if (TextUtils.isEmpty(localIp)) return "0.0.0.0";
        String userIp = "0.0.0.0";
        try {
            IpInfo info = GsonHelper.getInstance().fromJson2(IpInfo.class, localIp);
            userIp = info.getIp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userIp;
    }

    /**
     * Returns the province stored by the latest lookup callback in getLocalMsgHeader, for
     * initParams in DlUploadLog.
     */
    public String getUserProvince() {
        return userProvince;
    }

    /**
     * Same parsing pattern as getUserIP, returning the city field, or an empty string on empty
     * input or a caught exception.
     */
    protected String getUserCity(String localIp) {
        if (TextUtils.isEmpty(localIp)) return "";
        String userCity = "";
        try {
            IpInfo info = GsonHelper.getInstance().fromJson2(IpInfo.class, localIp);
            userCity = info.getCity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userCity;
    }

    /**
     * Returns the pro field of the parsed IpInfo, which getLocalMsgHeader stores as userProvince;
     * empty or unparseable input gives an empty string.
     */
    protected String getUserProvince(String localIp) {
        if (TextUtils.isEmpty(localIp)) return "";
        String userProvince = "";
        try {
            IpInfo info = GsonHelper.getInstance().fromJson2(IpInfo.class, localIp);
            userProvince = info.getPro();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProvince;
    }
}
