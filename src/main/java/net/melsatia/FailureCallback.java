/*
 * Functional interface, because the inherited no-arg onFailure gets a default that only prints a
 * notice to standard output; implementers supply onFailure(Throwable).
 */
package net.melsatia;

@FunctionalInterface
public interface FailureCallback extends LegacyFailureCallback {

    /**
     * 请使用 {@link #onFailure(Throwable)}。
     */
    @Override
    @Deprecated
    default void onFailure() {
        System.out.println("IFailure2 onFailure method never call back , you can used onFailure(Throwable t)");
    }

    void onFailure(Throwable t);
}
