/*
 * Callback contract that the top bar uses to report clicks on its more and switch-audio buttons.
 */
package com.obdera.dlplayer.base.video;

public interface TopBarListener {
    boolean onMoreClick();
    boolean onSwitchAudioClick();
}
