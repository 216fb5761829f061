/*
 * Holds on/off switches for optional player controls and behaviors as a Serializable bean. Each
 * flag is a plain field read and written through a getter and setter. The exception is setShowPip,
 * which stores true only when the device can use picture-in-picture. The empty constructor keeps
 * every default; the other sets seven flags and leaves the rest at their defaults.
 */
package com.obdera.dlplayer.domain;

import android.os.Build;

import com.obdera.dlplayer.pipmanager.PIPManager;

import java.io.Serializable;

/**
 * 功能列表设置
 */

public class PlayerFeatures implements Serializable{
    /**
     * No serialVersionUID is declared, so adding, removing or renaming a field changes the
     * computed one, and instances serialized earlier then fail to deserialize.
     */
    private boolean isShowChapter = false;  //是否展示章节列表
    private boolean isShowNote = false; //是否展示笔记
    private boolean isAutoPlay = false;//是否自动播放
    /**
     * Starts true, like the lock, more and capture flags; every other flag starts false.
     */
    private boolean showNoteSetting = true;
    private boolean isShowDefinition = false;
    private boolean isShowBottomSpeed = false;
    private boolean isShowPip = false;//是否展示小窗口播放
    private boolean isShowProjectionScreen = false;//是否展示投屏
    private boolean isShowLock = true;//是否展示锁屏
    private boolean isShowMore = true;//是否展示更多
    private boolean isShowCapture = true;//是否展示截屏
    private boolean isShowShare;
    private boolean isShowBuy;
    private boolean isShowChangeAudio;
    private boolean isShowEvaluate;

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public boolean isShowBottomSpeed() {
        return isShowBottomSpeed;
    }

    public boolean isShowBuy() {
        return isShowBuy;
    }

    public boolean isShowCapture() {
        return isShowCapture;
    }

    public boolean isShowChangeAudio() {
        return isShowChangeAudio;
    }

    public boolean isShowChapter() {
        return isShowChapter;
    }

    public boolean isShowDefinition() {
        return isShowDefinition;
    }

    public boolean isShowEvaluate() {
        return isShowEvaluate;
    }

    public boolean isShowLock() {
        return isShowLock;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public boolean isShowNote() {
        return isShowNote;
    }

    public boolean isShowNoteSetting() {
        return showNoteSetting;
    }

    public boolean isShowPip() {
        return isShowPip;
    }

    public boolean isShowProjectionScreen() {
        return isShowProjectionScreen;
    }

    public boolean isShowShare() {
        return isShowShare;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public void setShowBottomSpeed(boolean showBottomSpeed) {
        isShowBottomSpeed = showBottomSpeed;
    }

    public void setShowBuy(boolean showBuy) {
        isShowBuy = showBuy;
    }

    public void setShowCapture(boolean showCapture) {
        isShowCapture = showCapture;
    }

    public void setShowChangeAudio(boolean showChangeAudio) {
        isShowChangeAudio = showChangeAudio;
    }

    public void setShowChapter(boolean showChapter) {
        isShowChapter = showChapter;
    }

    public void setShowDefinition(boolean showDefinition) {
        isShowDefinition = showDefinition;
    }

    public void setShowEvaluate(boolean showEvaluate) {
        isShowEvaluate = showEvaluate;
    }

    public void setShowLock(boolean showLock) {
        isShowLock = showLock;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setShowNote(boolean showNote) {
        isShowNote = showNote;
    }

    /**
     * Backs isShowNoteSetting; the field name lacks the "is" prefix that the other flags use.
     */
    public void setShowNoteSetting(boolean showNoteSetting) {
        this.showNoteSetting = showNoteSetting;
    }

    public void setShowPip(boolean showPip) {
        // Decided at set time: true is kept only on API 26 or above when PIPManager reports the
        // feature. So on API 25, setShowPip(true) stores false, and later support changes are not
        // picked up until this is called again.
        isShowPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().hasPipFeature() && showPip;
    }

    public void setShowProjectionScreen(boolean showProjectionScreen) {
        isShowProjectionScreen = showProjectionScreen;
    }

    public void setShowShare(boolean showShare) {
        isShowShare = showShare;
    }

    /**
     * Leaves every flag at its field default.
     */
    public PlayerFeatures(){}

    /**
     * Parameters run share, buy, change audio, evaluate, chapter, note, auto play, which differs
     * from the field order. Pip, definition, bottom speed, projection screen, lock, more, capture
     * and note setting keep their defaults, so pip stays false.
     */
    public PlayerFeatures(boolean isShowShare, boolean isShowBuy, boolean isShowChangeAudio, boolean isShowEvaluate, boolean isShowChapter, boolean isShowNote, boolean isAutoPlay) {
        this.isShowShare = isShowShare;
        this.isShowBuy = isShowBuy;
        this.isShowChangeAudio = isShowChangeAudio;
        this.isShowEvaluate = isShowEvaluate;
        this.isShowChapter = isShowChapter;
        this.isShowNote = isShowNote;
        this.isAutoPlay = isAutoPlay;
    }
}
