/*
 * Singleton request wrapper that sends cwareID and videoID to the getCwareInnerListBar path
 * through MivonixApi.fetch and returns the response as an Observable string.
 */
package com.obdera.dlbizplayer.video.cware;

import app.mivonix.rx.MivonixApi;
import app.mivonix.rx.RequestConfig;

import io.reactivex.Observable;

import java.util.WeakHashMap;

public class CwareInnerListApi extends MivonixApi {

    public static CwareInnerListApi getInstance() {
        return CwareInnerListApi.SingletonHolder.instance;
    }

    /**
     * The holder idiom creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    public static class SingletonHolder {
        public static final CwareInnerListApi instance = new CwareInnerListApi();
    }

    public Observable<String> getCwareInnerListBar(String cwareID, String videoID) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("cwareID", cwareID);
        params.put("videoID", videoID);
        // Both ids are sent exactly as given, with no checks for null or empty.
        return fetch(new RequestConfig("+/dispatch/getCwareInnerListBar", params));
    }

}
