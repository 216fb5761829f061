package lib.dl.res;

import app.core.resources.R;

/**
 * Colour ids of the player chapter list, taken from the generated R.
 */
public final class ColorRes {
    public static final int dlplayer_color_white = R.color.dlplayer_color_white;
    public static final int dlplayer_main_color = R.color.dlplayer_main_color;
}
