/*
 * One chapter: its display text and the PlayerItem reported when it is tapped.
 */
package com.obdera.dlbizplayer.video.chapter;

import com.obdera.dlplayer.domain.PlayerItem;

public interface ChapterItem {

    String getText();

    PlayerItem getPlayerItem();
}
