package app.resources4;

import app.core.resources.R;

/**
 * Drawable ids of the biz player, taken from the generated R.
 */
public final class DrawableRes2 {
    public static final int dlplayer_setting_btn_select_bg = R.drawable.dlplayer_setting_btn_select_bg;
    public static final int dlplayer_video_cover = R.drawable.dlplayer_video_cover;
    public static final int dlplayer_video_setting_btn_bg = R.drawable.dlplayer_video_setting_btn_bg;
}
