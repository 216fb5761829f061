package app.resources4;

import app.core.resources.R;

/**
 * Layout ids of the biz player lists and popups, taken from the generated R.
 */
public final class LayoutRes2 {
    public static final int dlplayer_video_common_item = R.layout.dlplayer_video_common_item;
    public static final int dlplayer_video_chapter_layout = R.layout.dlplayer_video_chapter_layout;
    public static final int dlplayer_video_chapter_title = R.layout.dlplayer_video_chapter_title;
    public static final int dlplayer_video_chapter_item = R.layout.dlplayer_video_chapter_item;
}
