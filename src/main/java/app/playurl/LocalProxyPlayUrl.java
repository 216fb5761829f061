/*
 * Plays a downloaded file through a local proxy socket, adding two steps after the local file
 * check. The reset mapper needs an android id and a file that passes isValidFile. It calls
 * Encode.Encodefile4self with the path and that id when Encode.isEncode reports 0. The start
 * mapper then runs an offline SocketThread keyed with the same id and waits until Encode reports
 * it running. The result is the file path behind the loopback address on port 11213, and release
 * stops and drops the socket thread.
 */
package app.playurl;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.encode.Encode;
import com.obdera.encode.SocketThread;

import player.log.PlayerLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LocalProxyPlayUrl extends LocalPlayUrl {
    private static final String TAG = "i";

    private static String httpPrefix = "http://";
    private SocketThread socketThread;

    LocalProxyPlayUrl(PlayerItem item) {
        super(item);
    }

    @Override
    protected Observable<String> createSourceObservable() {
        return super
                .createSourceObservable()
                .flatMap(createResetProxyMapper())
                .flatMap(createStartProxyMapper());
    }

    private static String buildLocalUrl(String url) {
        return httpPrefix + "127.0.0.1" + ":" + "11213" + url;
    }

    @NonNull
    private Function<String, ObservableSource<String>> createResetProxyMapper() {
        return new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String playUrl) {
                // playUrl here is the file path emitted by LocalPlayUrl, the same value that
                // mapper has just stored in localFilePath.
                if (!TextUtils.isEmpty(playerItem.getAndroidId())) {
                    // An invalid file first stops any running proxy and is then checked again; a
                    // file that is still invalid ends in error 1009.
                    if (!isValidFile(localFilePath)) {
                        release();
                    }
                    if (isValidFile(localFilePath)) {
                        if (Encode.isEncode(playUrl) == 0) {
                            int ret = Encode.Encodefile4self(playUrl, playerItem.getAndroidId());//key
                            PlayerLog.verbose(TAG, "apply: Encode.Encodefile4self -- " + ret);
                        }
                        return Observable.just(playUrl);
                    } else {
                        return Observable.error(new PlayUrlException(1009, TAG + " resetProxy : target file is not proxy file"));
                    }
                } else {
                    return Observable.error(new PlayUrlException(1001, TAG + " resetProxy : androidId error"));
                }
            }
        };

    }

    @NonNull
    private Function<String, ObservableSource<String>> createStartProxyMapper() {
        return new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String playUrl) {
                PlayerLog.verbose(TAG, "startLocalProxySocket apply: playUrl--->" + playUrl
                );
                try {
                    // The thread is reused across subscriptions until release clears it, while the
                    // offline mode and the android id key are set again on every start.
                    if (socketThread == null) {
                        socketThread = new SocketThread();
                    }
                    //set platform
                    socketThread.setOnline(false);
                    //set androidId
                    socketThread.setKey(playerItem.getAndroidId());
                    //start socket thread
                    socketThread.myStart();
                    //check state
                    PlayerLog.verbose(TAG, "Encode.isRun() subscribe: Thread.currentThread().getName()--->" + Thread.currentThread().getName()
                    );
                    //timeout
                    long timeout = 10 * DateUtils.SECOND_IN_MILLIS;
                    // Waits without sleeping until Encode.isRun() returns 1 or more than 10
                    // seconds pass. A timeout leaves the socket thread set, so release still stops
                    // it.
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
                return Observable.just(buildLocalUrl(playUrl));
            }
        };
    }

    @Override
    public void release() {
        if (socketThread != null) {
            socketThread.myStop();
            socketThread = null;
        }
    }

}
