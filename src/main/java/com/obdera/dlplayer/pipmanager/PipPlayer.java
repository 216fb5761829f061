/*
 * Player operations PIPManager calls: video size for the aspect ratio, play state and controls,
 * and PiP entry hooks.
 */
package com.obdera.dlplayer.pipmanager;

public interface PipPlayer {
    void setInPip(boolean inPip);

    void prepareForPip();

    int getWidth();

    int getHeight();

    boolean isPlaying();

    void play();

    void pause();
}
