/*
 * Callback for chapter rows: a text tap passes the chapter's PlayerItem, and any other tap on the
 * row passes nothing.
 */
package com.obdera.dlbizplayer.video.chapter;

import com.obdera.dlplayer.domain.PlayerItem;

public interface ChapterClickListener {

    void onChapterClick(PlayerItem playerItem);

    void onMoreClick2();
}
