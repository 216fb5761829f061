/*
 * A definition picker that rebuilds its state every time it opens. Quality flags decide which of
 * the FHD, HD and SD buttons are visible. The definition stored in PaperSpConfig decides which
 * button is checked and which label text is shown, with HD as the fallback.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.view.View;

import app.resources2.PaperSpConfig;
import app.core.resources.R;
import app.core.player.util.FlashQualityUtils;
import com.obdera.dlplayer.base.video.dialog.DefinitionDialog;

public class BizDefinitionDialog extends DefinitionDialog {
    public BizDefinitionDialog(Context context) {
        super(context);
    }

    @Override
    public void showAt(View anchor) {
        // Refreshing before super.showAt makes the popup open with the current flags and
        // selection, not the state from when it was built.
        refreshDefinition();
        super.showAt(anchor);
    }

    public void refreshDefinition() {
        String definition = PaperSpConfig.getInstance3().getDefinition();
        // Flags 1, 2 and 4 are tested separately, so any mix of the three buttons can be visible.
        if (FlashQualityUtils.hasQualityFlag(1)) {
            fhdButton.setVisibility(View.VISIBLE);
        } else {
            fhdButton.setVisibility(View.GONE);
        }
        if (FlashQualityUtils.hasQualityFlag(2)) {
            hdButton.setVisibility(View.VISIBLE);
        } else {
            hdButton.setVisibility(View.GONE);
        }
        if (FlashQualityUtils.hasQualityFlag(4)) {
            sdButton.setVisibility(View.VISIBLE);
        } else {
            sdButton.setVisibility(View.GONE);
        }
        // A stored flash_h checks FHD and flash_k checks SD. Any other enabled value, or a value
        // isQualityEnabled rejects, selects HD.
        if (FlashQualityUtils.isQualityEnabled(definition)) {
            switch (definition) {
                case "flash_h":
                    targetView.setText(R.string.dlplayer_video_fhd);
                    fhdButton.setChecked(true);
                    break;
                case "flash_k":
                    targetView.setText(R.string.dlplayer_video_sd);
                    sdButton.setChecked(true);
                    break;
                default:
                    targetView.setText(R.string.dlplayer_video_hd);
                    hdButton.setChecked(true);
            }
        } else {
            targetView.setText(R.string.dlplayer_video_hd);
            hdButton.setChecked(true);
        }
    }
}
