/*
 * Singleton that calls three backend endpoints for playback: a server-IP lookup, the server line
 * list and the HLS video path. For each call it builds time-stamped, MD5-signed parameters and
 * returns an Observable that parses the JSON reply. The reply must have code 1 and the required
 * fields, or the stream fails with PlayUrlException (1010 for the IP, 1011 for the list, 1 for
 * HLS). Work is subscribed on ExecutorHolder.EXECUTOR. Only the HLS call switches delivery to the
 * main thread. sessionId and playType are public mutable fields read each time parameters are
 * built.
 */
package app.playurl;

import android.text.TextUtils;

import com.obdera.dlbizplayer.studyrecord.ExecutorHolder;
import com.obdera.dlconfig.dlutil.AppKeyProvider;
import com.obdera.dlconfig.dlutil.SpStore;
import com.obdera.dlconfig.dlutil.crypto.Md5Util;
import com.obdera.dlnet.mivonix.ResultParser;
import com.obdera.dlplayer.domain.PlayerItem;

import base.core.common.http.AppContext;
import base.core.common.http.env.ApiEnvironment;
import app.util2.DateUtil;
import app.util2.DeviceInfo;
import player.log.PlayerLog;
import app.auth.MivonixRequest;
import app.resources2.PaperHostConfig;
import app.resources2.PaperSpConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Random;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayUrlClientManager {

    /**
     * The holder class is loaded only on the first getInstance call, which creates the single
     * instance lazily and with thread safety guaranteed by class initialization.
     */
    private static final class InstanceHolder {
        private static final PlayUrlClientManager instance = new
                PlayUrlClientManager();
    }

    public static PlayUrlClientManager getInstance() {
        return InstanceHolder.instance;
    }

    private final static String hlsUrlApi = "/mapi/versionm/classroom/course/getVideoPathForHls";
    private final static String analysisPlayUrl = "/analysisApi/getServerIP.shtm";
    private final static String serverIpList = "/mapi/versionm/classroom/course/getServerIPList";
    /**
     * Sent as "sid" and mixed into the getPlayUrlIp signature, so it must be set before that call
     * to take effect.
     */
    public String sessionId = "1";
    /**
     * Static and shared by all callers; sent as the "type" parameter of every HLS request.
     */
    public static String playType = "1";

    private PlayUrlClientManager() {
    }

    /**
     * 获取服务器ip的参数
     */
    public Observable<String> getPlayUrlIp() {
        // The keys are string literals, which stay strongly reachable, so the weak-key map keeps
        // every entry until the request reads it.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The same time string is used as a parameter and inside the signature, so the server can
        // recompute pkey from the sent values.
        String time = DateUtil.formatDateTime(new Date());
        params.put("cdn", "1");
        params.put("time", time);
        params.put("platformSource", "1");
        params.put("cwareID", "");
        params.put("chapterID", "");
        params.put("sid", getSessionId());
        // The signature is the MD5 of "1", the session id, the time and a fixed salt, in that
        // order.
        params.put("pkey", Md5Util.md5("1" + getSessionId() + time + "SIGN_SALT_PLACEHOLDER"));
        return MivonixRequest.newBuilder().baseUrl(ApiEnvironment.analysisHost).path(analysisPlayUrl).params(params)
                .build().observeData().flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(@NonNull String s) throws Exception {
                        JSONObject js;
                        try {
                            // Through the gateway the service's fields come in the reply's "result".
                            js = new JSONObject(ResultParser.getData(s) != null ? ResultParser.getData(s) : s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            throw new PlayUrlException(1010, "PlayUrlClientManager getPlayUrlIP JSONException");
                        }
                        // optInt gives 0 for a missing code, so a reply without "code" is treated
                        // as a failure.
                        int code = js.optInt("code");
                        if (code != 1) {
                            throw new PlayUrlException(
                                    1010,
                                    "PlayUrlClientManager getPlayUrlIP response code - "
                                            + code + "response : " + s);
                        }
                        String ip = js.optString("serverIp");
                        if (TextUtils.isEmpty(ip)) {
                            throw new PlayUrlException(
                                    1010,
                                    "PlayUrlClientManager getPlayUrlIP response ip empty");
                        }
                        JSONObject jsParam;
                        try {
                            // timeParam is itself a JSON string. When it is missing, optString
                            // returns "" and parsing fails, which also ends in error 1010.
                            jsParam = new JSONObject(js.optString("timeParam"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            throw new PlayUrlException(1010, "PlayUrlClientManager getPlayUrlIP JSONException");
                        }
                        // The '#' joins the IP and message into one string, which
                        // OnlineProxyPlayUrl splits apart again.
                        return Observable.just(ip + "#" + jsParam.optString("msg"));
                    }
                }).subscribeOn(Schedulers.from(ExecutorHolder.EXECUTOR));
    }

    /**
     * 获取ip列表的参数
     */
    public Observable<String> getServerIpList() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String time = DateUtil.formatDateTime(new Date());
        params.put("time", time);
        params.put("platformSource", "1");
        params.put("ltime", SpStore.getInstance().getLongTime());
        params.put("version", DeviceInfo.getAppVersion(AppContext.getContext()));
        // This signature joins version, time, app key and the stored token; it does not use the
        // session id.
        params.put("pkey", Md5Util.md5("1" + DeviceInfo.getAppVersion(AppContext.getContext()) + time + AppKeyProvider.getKey() + SpStore.getInstance().getToken()));
        return MivonixRequest.newBuilder().baseUrl(ApiEnvironment.getApiHost()).path(serverIpList).params(params)
                .build().observeData().flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(@NonNull String s) throws Exception {
                        PlayerLog.verbose("PlayUrlClientManager", "getServerIPList apply: response --> " + s);
                        JSONObject js;
                        try {
                            // Through the gateway the service's fields come in the reply's "result".
                            js = new JSONObject(ResultParser.getData(s) != null ? ResultParser.getData(s) : s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            throw new PlayUrlException(1011, "PlayUrlClientManager getPlayUrlIP JSONException");
                        }
                        int code = js.optInt("code");
                        if (code != 1) {
                            throw new PlayUrlException(
                                    1011,
                                    "PlayUrlClientManager getPlayUrlIP response code - "
                                            + code + "response : " + s);
                        }
                        String list = js.optString("list");
                        if (TextUtils.isEmpty(list)) {
                            throw new PlayUrlException(
                                    1011,
                                    "PlayUrlClientManager getPlayUrlIP response ip empty");
                        }
                        // The list is cached in PaperSpConfig before it is emitted, so every
                        // successful reply overwrites the stored line list.
                        PaperSpConfig.getInstance3().setPlayLineList(list);
                        return Observable.just(list);
                    }
                }).subscribeOn(Schedulers.from(ExecutorHolder.EXECUTOR));
    }

    /**
     * Builds the HLS request parameters. pkey is the MD5 of cwareId, videoId, mediaType, "1.0",
     * uid and then the configured base URL, or the app key when no base URL is set. "1.0" is the
     * same value sent as speedNum.
     */
    private WeakHashMap<String, Object> buildHlsParams(String uid, String cwareId, String videoId, String mediaType) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String time = DateUtil.formatDateTime(new Date());
        params.put("time", time);
        params.put("ltime", SpStore.getInstance().getLongTime());
        // A new random value is sent on each call.
        params.put("random",  String.valueOf(new Random().nextLong()));
        String key = AppKeyProvider.getKey();

        // 配置了BaseUrl时用其签名，否则用key
        String pkey = Md5Util.md5(cwareId + videoId + mediaType + "1.0" + uid +
                (TextUtils.isEmpty(PaperHostConfig.getBaseUrl()) ? key : PaperHostConfig.getBaseUrl()));
        params.put("cwareID", cwareId);
        params.put("effectType", mediaType);
        params.put("speedNum", "1.0");
        params.put("type", playType);
        params.put("status", "1");
        params.put("userID", uid);
        params.put("videoID", videoId);
        params.put("pkey", pkey);
        PlayerLog.verbose("PlayUrlClientManager", "initVideoPathForHlsParam: " + params.toString());
        return params;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Fetches the HLS path for an item; a null item fails at once with code 1. With no configured
     * host name, the default API host is used with the item's course id and observeData. Otherwise
     * the configured host is used with the path prefixed by "cdel_waremanage", the item's cwID as
     * cwareID, and toObservable.
     */
    Observable<HlsResponse> getVideoPathForHls(final PlayerItem playerItem) {
        if (playerItem == null) {
            return Observable.error(new PlayUrlException(1, "PlayUrlClientManager getVideoPathForHls playerItem == null"));
        }

        PlayerLog.verbose("PlayUrlClientManager", "getVideoPathForHls: playerItem -->" + playerItem.toString());
        return (TextUtils.isEmpty(PaperHostConfig.getHostName()) ?

                MivonixRequest.newBuilder().baseUrl(ApiEnvironment.getApiHost()).path(hlsUrlApi)
                        .params(buildHlsParams(playerItem.getUid(), playerItem.getCourseId(), playerItem.getVideoId(), playerItem.getMediaType()))
                        .build().observeData()
                : MivonixRequest.newBuilder().baseUrl(PaperHostConfig.getHostName())
                .path("cdel_waremanage" + hlsUrlApi)
                .params(buildHlsParams(playerItem.getUid(), playerItem.getCwID(), playerItem.getVideoId(), playerItem.getMediaType()))
                .build().toObservable())
                .map(new Function<String, HlsResponse>() {
                    @Override
                    public HlsResponse apply(@NonNull String s) throws Exception {
                        PlayerLog.verbose("PlayUrlClientManager", "getVideoPathForHls apply: response --> " + s);
                        JSONObject js;
                        try {
                            // The reply is parsed directly, without the ResultParser unwrapping
                            // used by the other two calls.
                            js = new JSONObject(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            throw new PlayUrlException(1, "PlayUrlClientManager getVideoPathForHls  error -> " + e.getMessage());
                        }

                        int code = js.optInt("code");
                        if (1 != code) {
                            throw new PlayUrlException(1, "PlayUrlClientManager getVideoPathForHls response code error -> "
                                    + code + " " + playerItem.toString());
                        }

                        String url = js.optString("url");
                        if (TextUtils.isEmpty(url)) {
                            throw new PlayUrlException(
                                    1,
                                    "PlayUrlClientManager getVideoPathForHls response url empty");
                        }
                        // spareDomain is optional. When absent it is stored as "" in the response
                        // key, and only a missing url fails the call.
                        String spareDomain = js.optString("spareDomain");
                        HlsResponse response = new HlsResponse();
                        response.setErrorCode(code);
                        response.setKey(spareDomain);
                        response.setUrl(url);
                        return response;
                    }
                }).subscribeOn(Schedulers.from(ExecutorHolder.EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }


}
