/*
 * Prepares an online play url for playback through a local proxy socket. Both entry points first
 * normalise the url on ExecutorHolder's executor. prepareProxyUrl then probes the url with an HTTP
 * HEAD request, while prepareUrl goes straight to the socket start. The socket start runs one
 * SocketThread in online mode for the url's host, waits for Encode to report it running, and
 * returns the url rewritten to the loopback proxy. Every caller shares the instance and its socket
 * thread, and stopProxy stops and clears that thread.
 */
package app.playurl;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.obdera.dlbizplayer.studyrecord.ExecutorHolder;
import com.obdera.encode.Encode;
import com.obdera.encode.SocketThread;

import app.util2.StringUtils;

import player.log.PlayerLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class OnlineProxyEncodeHelper {
    /**
     * Created by the socket-start mapper on first use and reused until stopProxy sets it back to
     * null.
     */
    private SocketThread socketThread;

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialisation makes that happen once.
     */
    private static final class InstanceHolder {
        private static final OnlineProxyEncodeHelper INSTANCE = new OnlineProxyEncodeHelper();
    }

    public static OnlineProxyEncodeHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private OnlineProxyEncodeHelper() {
        socketThread = null;
    }

    public void stopProxy() {
        if (socketThread != null) {
            socketThread.myStop();
            socketThread = null;
        }
    }

    /**
     * The mappers run on the executor thread where the source emits, because flatMap calls them
     * with the upstream value. The HEAD request and the start wait therefore block that thread,
     * not the caller.
     */
    Observable<String> prepareProxyUrl(String playUrl) {
        return createCheckedUrlObservable(playUrl)
                .flatMap(buildConnectionCheckMapper())
                .flatMap(buildSocketStartMapper());
    }

    Observable<String> prepareUrl(String playUrl) {
        return createCheckedUrlObservable(playUrl)
                .flatMap(buildSocketStartMapper());
    }

    private Observable<String> createCheckedUrlObservable(final String playUrl) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (TextUtils.isEmpty(playUrl) && !emitter.isDisposed()) {
                    emitter.onError(new Exception("playUrl is empty"));
                    return;
                }
                // A url with no host is taken as a relative path and turned into a full mobile url
                // without a sid; a url with a host passes through unchanged.
                if (TextUtils.isEmpty(StringUtils.getHostFromUrl(playUrl))) {//local
                    if (!emitter.isDisposed()) {
                        emitter.onNext(getOnlineMobileUrl(playUrl, null));
                        emitter.onComplete();
                    }
                } else {//online
                    if (!emitter.isDisposed()) {
                        emitter.onNext(playUrl);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.from(ExecutorHolder.EXECUTOR));

    }

    private Function<String, Observable<String>> buildConnectionCheckMapper() {
        return new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String playUrl) {
                boolean checkResult = false;
                HttpURLConnection httpUrlConnection = null;
                PlayerLog.verbose("OnlineProxyEncodeHelp", "checkPlayUrlConnection subscribe: Thread.currentThread().getName()--->" + Thread.currentThread().getName());
                try {
                    PlayerLog.debug("OnlineProxyEncodeHelp", "checkPlayUrlConnection url:" + playUrl);
                    URL url = new URL(playUrl);
                    httpUrlConnection = (HttpURLConnection) url.openConnection();
                    // Waits up to 7 s to connect and 4 s for the answer; a HEAD request fetches
                    // only the headers.
                    httpUrlConnection.setConnectTimeout(7000);
                    httpUrlConnection.setReadTimeout(4000);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setRequestMethod("HEAD");
                    httpUrlConnection.setRequestProperty("Content-Type", "text/html");
                    httpUrlConnection.setRequestProperty("Accept-Charset", "utf-8");
                    httpUrlConnection.setRequestProperty("contentType", "utf-8");
                    int response_code = httpUrlConnection.getResponseCode();
                    httpUrlConnection.disconnect();
                    PlayerLog.debug("OnlineProxyEncodeHelp", "check ip state:" + response_code);
                    // Any 2xx or 3xx status counts as reachable, so 302 passes and 404 fails. A
                    // thrown exception leaves checkResult false, so timeouts and bad urls also end
                    // in error 5.
                    if (response_code >= 200 && response_code < 400) {
                        checkResult = true;
                    } else {
                        checkResult = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PlayerLog.warn("OnlineProxyEncodeHelp", "checkPlayUrlConnection -error-->" + e.toString());
                } finally {
                    // Repeats the disconnect for the exception path, where the call above is
                    // skipped.
                    if (httpUrlConnection != null) {
                        httpUrlConnection.disconnect();
                    }
                }
                PlayerLog.verbose("OnlineProxyEncodeHelp", "subscribe: finally checkResult-->" + checkResult);
                if (checkResult) {
                    return Observable.just(playUrl);
                } else {
                    return Observable.error(new PlayUrlException(5, "在线代理 域名连接失败"));
                }
            }
        };
    }

    @NonNull
    private Function<String, Observable<String>> buildSocketStartMapper() {
        return new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String playUrl) {
                PlayerLog.verbose("OnlineProxyEncodeHelp", "startOnlineProxySocket apply: playUrl--->" + playUrl);
                try {
                    // Online mode and the url's host are set on every start, including on a reused
                    // thread.
                    if (socketThread == null) {
                        socketThread = new SocketThread();
                    }
                    //set platform
                    socketThread.setOnline(true);
                    //set host
                    socketThread.setHost(StringUtils.getHostFromUrl(playUrl));
                    //start socket thread
                    socketThread.myStart();
                    //check state
                    PlayerLog.verbose("OnlineProxyEncodeHelp", "Encode.isRun() subscribe: Thread.currentThread().getName()--->" + Thread.currentThread().getName());
                    //timeout
                    long timeout = 10 * DateUtils.SECOND_IN_MILLIS;
                    // Waits without sleeping until Encode.isRun() returns 1 or more than 10
                    // seconds pass.
                    long startTime = System.currentTimeMillis();
                    while (Encode.isRun() != 1) {
                        if (System.currentTimeMillis() - startTime > timeout) {
                            return Observable.error(new Exception("socketThread start timeout"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }

                String secUrl = buildSsecUrl("127.0.0.1:11213", playUrl);
                secUrl = buildSsecUrl("127.0.0.1:11213", secUrl);
                return Observable.just(secUrl);
            }
        };
    }

    /**
     * Replaces the first "host/sec", read as a regular expression, with "ipWithPort/ssec". A url
     * whose host is not directly followed by /sec, such as one with a port, comes back unchanged.
     * A malformed or hostless url gives an empty string.
     */
    private static String buildSsecUrl(String ipWithPort, String playUrl) {
        String ssecString = ipWithPort + "/ssec";
        String host;
        try {
            host = new URL(playUrl).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            host = "";
        }
        if (StringUtils.isBlank(host) || StringUtils.isBlank(ssecString)) {
            return "";
        }
        return playUrl.replaceFirst(host + "/sec", ssecString);
    }

    public static String getOnlineMobileUrl(String playUrl, String sid) {
        if (TextUtils.isEmpty(playUrl)) {
            return playUrl;
        }
        if (playUrl.startsWith("sec")) { // 处理sec/开头第一种情况
            playUrl = "http://mobile.video.example/s" + playUrl;
        } else if (playUrl.startsWith("http://res")) { // http://res开头
            playUrl = playUrl.replaceFirst("http://res", "http://mobile");
        } else if (playUrl.startsWith("http://v")) { // http://v开头
            playUrl = playUrl.replaceFirst("http://v.video.example:8080", "http://mobile.video.example");
        } else if (playUrl.startsWith("/")) {
            playUrl = "http://mobile.video.example" + playUrl;
        } else if (playUrl.startsWith("rtsp://real")) {
            playUrl = playUrl.replaceFirst("rtsp://real", "http://mobile");
        } else {
            playUrl = "http://mobile.video.example/" + playUrl;
        }
        // 拼接sid
        if (StringUtils.isNotEmpty(sid)) {
            if (playUrl.contains("?"))
                playUrl = playUrl + "&sid=" + sid;
            else
                playUrl = playUrl + "?sid=" + sid;
        }
        PlayerLog.verbose("OnlineProxyEncodeHelp", "getOnlineMobileUrl: playUrl" + playUrl);
        return playUrl;
    }
}
