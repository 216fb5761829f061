/*
 * Holds the state shared by every player here: the context, the callback listener, the prepared
 * flag that gates playback calls, and the current surface. Construction fails without a listener.
 */
package media.player;

import android.content.Context;
import android.view.Surface;

import player.log.PlayerLog;

/**
 * 播放器基类
 *
 */
public abstract class BasePlayer2 implements PlaybackController{
    protected Context context;
    protected String tag = "BasePlayer";

    protected PlayerListener listener;

    protected boolean prepared; //准备好了才能播放...

    protected Surface surface;

    public BasePlayer2(Context context, PlayerListener listener){
        PlayerLog.debug(tag, "BasePlayer");
        this.context = context;
        this.listener = listener;
        if(listener == null) throw new IllegalArgumentException();
    }

}
