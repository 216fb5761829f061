/*
 * Deprecated no-arg failure callback, which FailureCallback overrides with a default body.
 */
package net.melsatia;

@Deprecated
public interface LegacyFailureCallback {

    @Deprecated
    void onFailure();
}
