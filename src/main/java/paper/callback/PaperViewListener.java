/*
 * Called when a DLPaperView is updated, with an id string.
 */
package paper.callback;

import com.obdera.dlbizplayer.paper.weight.DLPaperView;

public interface PaperViewListener {
    void onPaperViewUpdate(DLPaperView paperView, String id);
}
