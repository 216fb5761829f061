package app.resources2;

import app.core.resources.R;

/**
 * Layout ids of the biz audio player view, taken from the generated R.
 */
public final class PlayerLayouts {
    public static final int biz_dlplayer_audio_bottom_view = R.layout.biz_dlplayer_audio_bottom_view;
}
