package app.resources4;

import app.core.resources.R;

/**
 * Colour ids of the biz player, taken from the generated R.
 */
public final class ColorRes2 {
    public static final int dlplayer_main_color = R.color.dlplayer_main_color;
}
