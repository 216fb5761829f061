/*
 * Callback receiving a failure as an integer code plus a message.
 */
package net.melsatia;

public interface ErrorCallback {
    void onError(final int code, final String message);
}
