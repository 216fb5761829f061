/*
 * Callback receiving a successful result as a single String payload.
 */
package net.melsatia;

public interface SuccessCallback {

    void onSuccess(String data);
}
