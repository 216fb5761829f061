/*
 * Receives one request's outcome: either an error message or the result string.
 */
package provider.request;

public interface ResultCallback {
    void onError4(String error);

    void onSuccess(String result);
}
