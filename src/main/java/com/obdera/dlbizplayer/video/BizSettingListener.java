/*
 * Callbacks from the settings popup for teacher toggle and play-line host.
 */
package com.obdera.dlbizplayer.video;

public interface BizSettingListener {

    void onTeacherToggle(boolean open);

    void onPlayLineSelected(String host);
}
