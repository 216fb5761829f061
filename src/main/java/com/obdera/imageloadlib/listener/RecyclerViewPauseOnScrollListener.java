/*
 * Scroll listener that pauses image requests while a RecyclerView is dragged or flung, as each
 * flag allows, and resumes them once scrolling stops. Every event is then passed on to an optional
 * external listener. The loader it drives is fetched once, when the listener is created.
 */
package com.obdera.imageloadlib.listener;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPauseOnScrollListener extends RecyclerView.OnScrollListener{

    private boolean pauseOnDrag = false;
    private boolean pauseOnFling = false;
    private RecyclerView.OnScrollListener externalListener;
    /**
     * Typed as this package's ImageLoader interface, and only pauseRequests and resumeRequests are
     * called on it here.
     */
    private ImageLoader requestManager = app.lib.imageload.ImageLoader.getInstance();

    /**
     * With this constructor both flags stay false and there is no external listener, so the
     * listener only ever resumes requests.
     */
    public RecyclerViewPauseOnScrollListener() {
    }

    public RecyclerViewPauseOnScrollListener(boolean pauseOnDrag, boolean pauseOnFling,
                                             RecyclerView.OnScrollListener externalListener) {
        this.pauseOnDrag = pauseOnDrag;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = externalListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (externalListener != null) {
            externalListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Resume runs on every return to idle, whether or not anything was paused, so a
                // drag with pauseOnDrag false still ends with a resume call.
                requestManager.resumeRequests(recyclerView.getContext());
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnDrag){
                    requestManager.pauseRequests(recyclerView.getContext());
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling){
                    requestManager.pauseRequests(recyclerView.getContext());
                }
                break;
        }
        // The external listener is notified only after this class has made its pause or resume
        // call for the new state.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(recyclerView, newState);
        }
    }
}
