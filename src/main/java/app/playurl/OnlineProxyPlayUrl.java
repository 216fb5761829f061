/*
 * Play-URL strategy for target source type 5. It waits for the parent's source observable, asks
 * PlayUrlClientManager for a server IP, and then puts that IP in place of the host of the item's
 * original play URL. Any failure in the IP lookup, or a reply without a '#' part, ends the stream
 * with a PlayUrlException.
 */
package app.playurl;

import android.text.TextUtils;

import com.obdera.dlplayer.domain.PlayerItem;

import app.util2.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class OnlineProxyPlayUrl extends OnlinePlayUrl {

    /**
     * 构造函数
     *
     * @param playerItem PlayItem
     */
    OnlineProxyPlayUrl(PlayerItem playerItem) {
        super(playerItem);
        // Source type 5 is the value PlayUrlFactory maps to this class.
        this.playerItem.setTargetSourceType(5);
    }

    @Override
    protected Observable<String> createPlayUrlObservable() {

        return super.createPlayUrlObservable();
    }

    @Override
    protected Observable<String> createSourceObservable() {
        return super.createSourceObservable().flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String onlineOrgPlayUrl) {

                return PlayUrlClientManager.getInstance().getPlayUrlIp().flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // The reply has the form "ip#msg". An empty msg also yields one part,
                        // because split drops trailing empty strings, so that case errors with
                        // 1010 as well.
                        String[] parts = s.split("#");
                        if (parts.length == 1) {
                            return Observable.error(new PlayUrlException(
                                    1010,
                                    "OnlineProxyIPPlayUrl  handleObservable : getPlayUrlIP illegal response"));
                        }
                        // The URL comes from playerItem.getOrgPlayUrl(), not from the value
                        // emitted by the parent observable.
                        String onlineOrgPlayUrlTmp = playerItem.getOrgPlayUrl();
                        String host = StringUtils.getHostFromUrl(onlineOrgPlayUrlTmp);
                        // When no host can be read, the URL is first passed through
                        // getOnlineMobileUrl, and the host is then read again from the converted
                        // URL.
                        if (TextUtils.isEmpty(host))
                            onlineOrgPlayUrlTmp = OnlineProxyEncodeHelper.getOnlineMobileUrl(onlineOrgPlayUrlTmp, null);

                        // 用服务器返回的ip替换地址中的host
                        String finalUrl = onlineOrgPlayUrlTmp.replace(
                                StringUtils.getHostFromUrl(onlineOrgPlayUrlTmp), parts[0]);
                        // String.replace swaps every occurrence of the host text in the URL for
                        // parts[0], not only the host position.
                        return Observable.just(finalUrl);
                    }
                });
            }
        });
    }
}
