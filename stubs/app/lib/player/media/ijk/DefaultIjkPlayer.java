// Stand-in for the default ijkplayer-backed player (ijkplayer is not served by Maven Central):
// the same android.media.MediaPlayer player as the IjkPlayer stand-in.
package app.lib.player.media.ijk;

import android.content.Context;

import media.player.PlayerListener;

public class DefaultIjkPlayer extends IjkPlayer {
    public DefaultIjkPlayer(Context context, PlayerListener listener) {
        super(context, listener);
    }
}
