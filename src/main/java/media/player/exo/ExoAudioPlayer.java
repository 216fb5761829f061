/*
 * ExoPlayer-backed player with nothing added. All playback comes from ExoBasePlayer, and it only
 * sets its log tag and reports type 15.
 */
package media.player.exo;

import android.content.Context;

import media.player.PlayerListener;

import player.log.PlayerLog;

public class ExoAudioPlayer extends ExoBasePlayer {
    public ExoAudioPlayer(Context context, PlayerListener media) {
        super(context, media);
        this.tag = ExoAudioPlayer.class.getSimpleName();
        PlayerLog.debug(this.tag, this.tag);
    }

    @Override
    public int getPlayerType() {
        return 15;
    }

}
