package com.obdera.dlplayer.base.video;

/**
 * Dialog callbacks; returning true tells the settings dialog to dismiss itself.
 */
public interface VideoSettingListener {
    boolean onVarTypeSelected();
    boolean onNormalTypeSelected();
    boolean onSpeedSelected(float speed);
    boolean onScreenModeSelected(int screenMode);
}
