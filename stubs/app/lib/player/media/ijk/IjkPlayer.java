// Stand-in for the ijkplayer-backed player (tv.danmaku.ijk ijkplayer is not served by Maven
// Central): plays through android.media.MediaPlayer and reports player type 2.
package app.lib.player.media.ijk;

import android.content.Context;

import media.player.PlayerListener;
import media.player.SurfaceMediaPlayer;

public class IjkPlayer extends SurfaceMediaPlayer {
    public IjkPlayer(Context context, PlayerListener listener) {
        super(context, listener);
    }

    @Override
    public int getPlayerType() {
        return 2;
    }
}
