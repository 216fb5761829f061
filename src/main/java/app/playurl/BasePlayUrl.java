package app.playurl;

import com.obdera.dlplayer.domain.PlayerItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * PlayUrl Source base help clazz
 */
abstract class BasePlayUrl implements PlayUrlSource {
    PlayerItem playerItem;

    BasePlayUrl(PlayerItem playerItem) {
        this.playerItem = playerItem;
    }

    /**
     * Emits error 1001 and returns false when there is no item or no play url. Subclasses narrow this check to
     * the url they need.
     */
    protected boolean checkParams(ObservableEmitter<String> emitter) {
        if (playerItem == null || playerItem.getPlayUrl() == null) {
            emitter.onError(new PlayUrlException(1001, "BasePlayUrlcheckParams : mPlayerItem == null || TextUtils.isEmpty(mPlayerItem.getPlayUrl())"));
            return false;
        }
        return true;
    }

    protected Observable<String> createSourceObservable() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Nothing is emitted once the subscriber has disposed.
                if (emitter.isDisposed()) {
                    return;
                }
                if (!checkParams(emitter)) {
                    return;
                }
                // Emits exactly one value, the item's play url, then completes. Subclasses flatMap
                // from this single emission.
                emitter.onNext(playerItem.getPlayUrl());
                emitter.onComplete();
            }
        });
    }

    protected abstract Observable<String> createPlayUrlObservable();

}
