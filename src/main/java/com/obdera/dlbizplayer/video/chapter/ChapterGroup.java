/*
 * A titled group of chapters; VideoChapterAdapter shows one group per row with its chapters nested
 * below.
 */
package com.obdera.dlbizplayer.video.chapter;

import java.util.List;

public interface ChapterGroup<S extends ChapterItem> {

    String getTitle();

    List<S> getChapters();

}
