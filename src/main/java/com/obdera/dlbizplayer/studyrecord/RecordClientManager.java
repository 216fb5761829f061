/*
 * Sends study records and play records to the server and pulls play history back into the local
 * database, all as RxJava Observables that do nothing until subscribed. uploadStudyRecord and
 * savePlayRecord each build a signed parameter map, POST it through MivonixRequest and turn the
 * reply into a ResponseBean or a Boolean. When a play record carries no JSON, savePlayRecord
 * fetches the server history instead and stores it through RecordDbManager.savePlayRecords. One
 * lazily built instance holds a single appVersion value for every request it signs.
 */
package com.obdera.dlbizplayer.studyrecord;

import android.text.TextUtils;

import com.obdera.dlbizplayer.studyrecord.entity.PlayRecordKeyItem;
import com.obdera.dlbizplayer.studyrecord.entity.RecordKeyItem;
import com.obdera.dlbizplayer.studyrecord.entity.ResponseBean;
import com.obdera.dlconfig.dlutil.AppKeyProvider;
import com.obdera.dlconfig.dlutil.GsonHelper;
import com.obdera.dlconfig.dlutil.SpStore;
import com.obdera.dlconfig.dlutil.crypto.Md5Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.WeakHashMap;

import base.core.common.http.AppContext;
import base.core.common.http.env.ApiEnvironment;
import app.util2.DateUtil;
import app.util2.DeviceInfo;
import app.util2.StringUtils;
import app.auth.MivonixRequest;
import player.log.PlayerLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordClientManager {
    /**
     * Read once when the singleton is built, so every pkey digest and "version" parameter from
     * this instance uses the same value.
     */
    private final String appVersion = DeviceInfo.getAppVersion(AppContext.getContext());

    /**
     * The holder class is loaded only on the first call here, so by Java's class-loading rules the
     * instance is built lazily and exactly once.
     */
    public static RecordClientManager getInstance() {
        return RecordClientHolder.a;
    }

    /**
     * A null item gives an error Observable instead of a throw. Otherwise the POST runs on
     * ExecutorHolder.EXECUTOR and emits the parsed ResponseBean without checking its code, so the
     * caller decides what counts as success and which thread to observe on.
     */
    Observable<ResponseBean> uploadStudyRecord(RecordKeyItem recordKeyItem, String online) {
        if (recordKeyItem != null) {
            // Only this request calls encrypt() and compress(); the two play-record requests below
            // are built without them.
            return MivonixRequest.newBuilder()
                    .domain(ApiEnvironment.getDomain())
                    .url("mapi/classroom/versionm/record/saveBatchMessage")
                    .params(buildStudyRecordParams(recordKeyItem, online))
                    .encrypt().compress().build().post()
                    .map(new Function<String, ResponseBean>() {
                        @Override
                        public ResponseBean apply(@NonNull String body) throws Exception {
                            PlayerLog.verbose("RecordClientManager", "apply: " + body);
                            return GsonHelper.getInstance().fromJson2(ResponseBean.class, body);
                        }
                    })
                    .subscribeOn(Schedulers.from(ExecutorHolder.EXECUTOR));
        } else {
            PlayerLog.info("RecordClientManager", "uploadStudyRecord: recordKeyItem cannot be null");
            return Observable.error(new Exception("uploadStudyRecord: recordKeyItem cannot be null"));
        }
    }

    /**
     * A null item emits true, so callers see nothing to send. An empty playRecordJson posts
     * nothing and returns the result of fetchPlayRecordHistory. Otherwise the history is posted
     * with handleType 4.
     */
    public Observable<Boolean> savePlayRecord(final PlayRecordKeyItem playRecordKeyItem) {
        if (playRecordKeyItem != null) {
            // fillPlayRecordJson leaves an empty string when it finds no unsynced rows, which
            // routes such items here to pull the server copy instead of uploading.
            if (TextUtils.isEmpty(playRecordKeyItem.getPlayRecordJson())) {
                return fetchPlayRecordHistory(playRecordKeyItem, true);
            }
            return MivonixRequest.newBuilder()
                    .domain(ApiEnvironment.getDomain())
                    .url("mapi/versionm/classroom/course/saveNextBeginTime")
                    .params(buildPlayRecordParams(playRecordKeyItem, 4))
                    .build().post()
                    .flatMap(new Function<String, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> apply(@NonNull String body) throws Exception {
                            ResponseBean responseBean = GsonHelper.getInstance().fromJson2(ResponseBean.class, body);
                            // For example, a reply with code 1 emits true, while code 0 or a body
                            // that parses to a null bean emits false; both arrive as values, not
                            // errors.
                            return responseBean != null && responseBean.getCode() == 1 ? Observable.just(true) : Observable.just(false);
                        }
                    });
        } else {
            PlayerLog.warn("RecordClientManager", "savePlayRecord: playRecordKeyItem cannot be null");
            return Observable.just(true);
        }
    }

    /**
     * Same request as savePlayRecord, subscribed on ExecutorHolder.EXECUTOR and delivered on the
     * Android main thread, so subscribers may update views directly.
     */
    Observable<Boolean> savePlayRecordAsync(final PlayRecordKeyItem playRecordKeyItem) {
        return savePlayRecord(playRecordKeyItem)
                .subscribeOn(Schedulers.from(ExecutorHolder.EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从服务端获取播放记录并保存到本地数据库
     *
     * @param isFirst 为false时不请求
     * @return 是否保存成功
     */
    private Observable<Boolean> fetchPlayRecordHistory(final PlayRecordKeyItem playRecordKeyItem, boolean isFirst) {
        // With a null item or isFirst false, no request is made and false is emitted.
        if (playRecordKeyItem != null && isFirst) {
            return MivonixRequest.newBuilder()
                    .domain(ApiEnvironment.getDomain())
                    .url("mapi/versionm/classroom/course/getNextBeginTimeBySubject")
                    .params(buildPlayRecordParams(playRecordKeyItem, 5))
                    .build().get()
                    .flatMap(new Function<String, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> apply(@NonNull String queryBody) {
                            // A parse failure, such as a missing "history" array or a non-object
                            // entry, lands in the catch and yields false rather than an error.
                            try {
                                JSONObject responses = new JSONObject(queryBody);
                                // getString coerces a numeric value to text, so both 1 and "1"
                                // match here.
                                if ("1".equals(responses.getString("code"))) {
                                    JSONArray jsonArrays = responses.getJSONArray("history");
                                    int size = jsonArrays.length();
                                    ArrayList<PlayRecordKeyItem> playRecordKeyItems = new ArrayList<>();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject history = jsonArrays.getJSONObject(i);
                                        PlayRecordKeyItem keyItem = new PlayRecordKeyItem();
                                        keyItem.setCwareUrl(history.optString("cwareUrl"));
                                        keyItem.setUid(history.optString("uid"));
                                        keyItem.setCwareId(history.optString("cwareid"));
                                        // Only the last four characters of the server videoid are
                                        // kept, so rows saved from here hold that shortened form.
                                        keyItem.setVideoId(StringUtils.getLast4Chars(history.optString("videoid")));
                                        keyItem.setNextBeginTime(history.optString("nextBeginTime"));
                                        keyItem.setUpdateTime(history.optString("updateTime"));
                                        keyItem.setEduSubjectID(history.optString("eduSubjectID"));
                                        keyItem.setVideoName(history.optString("videoName"));
                                        keyItem.setCwareName(history.optString("cwareName"));
                                        keyItem.setCwId(history.optString("cwid"));
                                        // Rows pulled from the server are marked synStatus "1", so
                                        // fillPlayRecordJson, which selects synStatus 0, does not
                                        // send them back.
                                        keyItem.setSynStatus("1");
                                        playRecordKeyItems.add(keyItem);
                                    }
                                    // Saving needs at least one history entry and a non-null
                                    // eduSubjectID on the request item; otherwise false is emitted
                                    // even after a successful request. savePlayRecords itself
                                    // returns true only when every row was written.
                                    if (playRecordKeyItems.size() > 0 && playRecordKeyItem != null && playRecordKeyItem.getEduSubjectID() != null) {
                                        return Observable.just(
                                                RecordDbManager.getInstance().savePlayRecords(playRecordKeyItems)
                                        );
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return Observable.just(false);
                        }
                    });
        } else {
            PlayerLog.info("RecordClientManager", "getPlayRecord: playRecordKeyItem cannot be null or isHandler false");
            return Observable.just(false);
        }
    }

    /**
     * time is taken once and used both in the digest and in the "time" parameter, so the two
     * always carry the same string.
     */
    private WeakHashMap<String, Object> buildStudyRecordParams(RecordKeyItem recordKeyItem, String online) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String time = DateUtil.formatDateTime(new Date());
        String ltime = SpStore.getInstance().getLongTime();
        String token = SpStore.getInstance().getToken();
        String source = "1";
        String type = "cwareNew";
        String key = AppKeyProvider.getKey();
        // The digest input joins uid, source, appVersion, time, type, guid, app key and token with
        // no separators. Changing any part or its order changes the MD5 sent as pkey.
        String pkey = recordKeyItem.getUid() + source + appVersion + time + type + recordKeyItem.getGuid() + key + token;
        params.put("pkey", Md5Util.md5(pkey));
        params.put("appkey", DeviceInfo.getCommonAppKey());
        params.put("ltime", ltime);
        params.put("uid", recordKeyItem.getUid());
        params.put("userID", recordKeyItem.getUid());
        params.put("time", time);
        params.put("online", online);
        params.put("version", appVersion);
        params.put("platformSource", source);
        params.put("type", type);
        params.put("guid", recordKeyItem.getGuid());
        // recordJson goes inside the array brackets as-is, e.g. {"a":1} becomes
        // {"videoStr":[{"a":1}]}, so it must hold one or more comma-joined JSON objects.
        params.put("studyVideoJson", "{\"videoStr\":[" + recordKeyItem.getRecordJson() + "]}");
        return params;
    }

    /**
     * handleType 4 adds the history and its digest for saving, and 5 adds eduSubjectID and its
     * digest for fetching. Any other value adds only the shared parameters below, with no pkey.
     */
    private WeakHashMap<String, Object> buildPlayRecordParams(PlayRecordKeyItem playRecordKeyItem, int handleType) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String time = DateUtil.formatDateTime(new Date());
        String ltime = SpStore.getInstance().getLongTime();
        String source = "1";
        String token = SpStore.getInstance().getToken();
        String key = AppKeyProvider.getKey();
        switch (handleType) {
            case 4:
                params.put("pkey", Md5Util.md5(playRecordKeyItem.getPlayRecordJson() + source + appVersion + time + token + key));
                params.put("history", playRecordKeyItem.getPlayRecordJson());
                break;
            case 5:
                String uid = playRecordKeyItem.getUid();
                // A null subject becomes "" so the digest and the parameter agree; plain
                // concatenation would otherwise put the text "null" into the digest.
                String eduSubjectID = playRecordKeyItem.getEduSubjectID() == null ? "" : playRecordKeyItem.getEduSubjectID();
                String pkey = uid + eduSubjectID + source + appVersion + time + SpStore.getInstance().getToken() + AppKeyProvider.getKey();
                params.put("pkey", Md5Util.md5(pkey));
                params.put("eduSubjectID", eduSubjectID);
                break;
        }
        params.put("ltime", ltime);
        params.put("userID", playRecordKeyItem.getUid());
        params.put("time", time);
        params.put("version", appVersion);
        params.put("platformSource", source);
        // A fresh random long goes into each request, so two otherwise identical calls send
        // different parameter sets.
        params.put("random", String.valueOf(new Random().nextLong()));
        return params;
    }

    /**
     * 单例模式
     */
    private RecordClientManager() {

    }

    private static class RecordClientHolder {
        private static final RecordClientManager a = new RecordClientManager();
    }
}
