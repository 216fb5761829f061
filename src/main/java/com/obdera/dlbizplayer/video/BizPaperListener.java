package com.obdera.dlbizplayer.video;

import paper.callback.PaperEventListener;

/**
 * Declares no members, so ProgressListener must have no abstract methods left to implement.
 */
class BizPaperListener implements PaperEventListener.ProgressListener {
}
