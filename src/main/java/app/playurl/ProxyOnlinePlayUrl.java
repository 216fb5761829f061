/*
 * Online source fixed to type 4, so the connection is probed before the proxy starts; the
 * constructor writes this type onto the given item.
 */
package app.playurl;

import com.obdera.dlplayer.domain.PlayerItem;

public class ProxyOnlinePlayUrl extends OnlinePlayUrl {
    ProxyOnlinePlayUrl(PlayerItem item) {
        super(item);
        item.setTargetSourceType(4);
    }
}
