/*
 * Pair of hooks marking the start and end of a request; neither receives data.
 */
package net.melsatia;

public interface RequestListener {

    void onRequestStart();

    void onRequestEnd();
}
