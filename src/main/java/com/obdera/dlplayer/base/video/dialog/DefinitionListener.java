/*
 * Callbacks DefinitionDialog fires when its fhd, hd or sd button is clicked.
 */
package com.obdera.dlplayer.base.video.dialog;

public interface DefinitionListener {
    void onFhdSelected();
    void onHdSelected();
    void onSdSelected();
}
