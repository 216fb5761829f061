package app.resources2;

import app.core.resources.R;

/**
 * View ids of the biz audio player view, taken from the generated R.
 */
public final class PlayerIds {
    public static final int dlplayer_audio_tab_course = R.id.dlplayer_audio_tab_course;
    public static final int dlplayer_audio_tab_download = R.id.dlplayer_audio_tab_download;
    public static final int dlplayer_audio_tab_note = R.id.dlplayer_audio_tab_note;
}
