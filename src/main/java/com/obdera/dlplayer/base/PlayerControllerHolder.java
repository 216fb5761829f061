/*
 * Process-wide holder for one BasePlayerController reference, created lazily and thread-safely by
 * the nested holder class on first getInstance; the reference starts null and
 * BaseVideoPlayerViewController.release sets it back to null.
 */
package com.obdera.dlplayer.base;

public class PlayerControllerHolder {

    private BasePlayerController playerController = null;

    private static final class InstanceHolder {//用来管理单例
        private static final PlayerControllerHolder INSTANCE = new PlayerControllerHolder();
    }

    private PlayerControllerHolder() {
    }

    public static PlayerControllerHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public BasePlayerController getPlayerController() {
        return playerController;
    }

    public void setPlayerController(BasePlayerController playerController) {
        this.playerController = playerController;
    }
}
