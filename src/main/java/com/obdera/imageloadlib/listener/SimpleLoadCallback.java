/*
 * Adds nothing to LoadCallback; ImageLoader.loadImage requires this narrower type as its callback.
 */
package com.obdera.imageloadlib.listener;

public abstract class SimpleLoadCallback<R> extends LoadCallback<R> {
}
