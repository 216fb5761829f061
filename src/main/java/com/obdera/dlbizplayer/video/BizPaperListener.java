package com.obdera.dlbizplayer.video;

import paper.callback.PaperEventListener;

/**
 * Declares no members; abstract, so onProgress is left to a subclass.
 */
abstract class BizPaperListener implements PaperEventListener.ProgressListener {
}
