/*
 * Callback for one load: subclasses must implement onResourceReady and onLoadFailed, while the
 * start, cancel, release and reset hooks do nothing unless overridden.
 */
package com.obdera.imageloadlib.listener;

public abstract class LoadCallback<R> {

    public void onLoadStarted(R resource){

    }

    public void onLoadCancelled(R resource){

    }

    public abstract void onResourceReady(R resource);

    public abstract void onLoadFailed(Throwable e);

    public void onResourceReleased(R resource){

    }

    public void onReset(){

    }
}
