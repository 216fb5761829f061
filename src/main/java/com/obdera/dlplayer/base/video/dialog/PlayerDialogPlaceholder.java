/*
 * A BasePlayerDialog subclass whose inflateView hook throws AbstractMethodError and whose
 * constructor passes a null context.
 */
package com.obdera.dlplayer.base.video.dialog;

public class PlayerDialogPlaceholder extends BasePlayerDialog {
    @Override
    protected void inflateView() {
        throw new AbstractMethodError();
    }

    protected PlayerDialogPlaceholder() {
        super(null);
    }
}
