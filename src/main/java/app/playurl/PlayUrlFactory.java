/*
 * Picks a play-URL strategy from the item's target source type, holds it as the single current
 * strategy, and returns that strategy's URL observable. The observable runs on the shared executor
 * and delivers on the main thread. Each getPlayUrl call first releases the previous strategy, so
 * only the latest request keeps live resources. release can also be called on its own to drop the
 * current one.
 */
package app.playurl;

import androidx.annotation.NonNull;

import com.obdera.dlbizplayer.studyrecord.ExecutorHolder;
import com.obdera.dlplayer.domain.PlayerItem;

import player.log.PlayerLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class PlayUrlFactory {

    private static final class InstanceHolder {
        private static final PlayUrlFactory instance = new PlayUrlFactory();
    }

    public static PlayUrlFactory getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holds the most recent strategy created by getPlayUrl, or null after release.
     */
    private BasePlayUrl playUrl;


    /**
     * 获取播放地址
     *
     * @param playerItem PlayerItem
     */
    public Observable<String> getPlayUrl(@NonNull PlayerItem playerItem) {
        PlayerLog.verbose("PlayUrlFactory", "getPlayUrl: playerItem " + playerItem.getPlayUrl());
        // Releasing first clears playUrl. An unknown type therefore reaches the null check and
        // errors, instead of reusing the previous strategy.
        release();
        // Types 6 and 7 both create LocalProxyPlayUrl. Any other value, including 0, leaves
        // playUrl null.
        switch (playerItem.getTargetSourceType()) {
            case 1:
                playUrl = new HlsIPSsecPlayUrl(playerItem);
                break;
            case 2:
                playUrl = new HlsDomainPlayUrl(playerItem);
                break;
            case 3:
                playUrl = new HlsIPSecPlayUrl(playerItem);
                break;
            case 4:
                playUrl = new ProxyOnlinePlayUrl(playerItem);
                break;
            case 5:
                playUrl = new OnlineProxyPlayUrl(playerItem);
                break;
            case 6:
                playUrl = new LocalProxyPlayUrl(playerItem);
                break;
            case 7:
                playUrl = new LocalProxyPlayUrl(playerItem);
                break;
        }
        if (null == playUrl) {
            PlayerLog.info("PlayUrlFactory", "getPlayUlr: 目标PlayUrl类型不存在");
            // An unmatched source type yields error code 1001 without creating a strategy.
            return Observable.error(new PlayUrlException(1001, "target playUrl not there"));
        }
        return playUrl.createPlayUrlObservable()
                .subscribeOn(Schedulers.from(ExecutorHolder.EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Can be called repeatedly: after the first call playUrl is null and later calls do nothing.
     */
    public void release() {
        if (null != playUrl) {
            playUrl.release();
            playUrl = null;
        }
    }

    private PlayUrlFactory() {

    }
}
