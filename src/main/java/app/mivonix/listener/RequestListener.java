/*
 * Callback handed a RequestConfig just before MivonixApi sends it.
 */
package app.mivonix.listener;

import app.mivonix.rx.RequestConfig;

public interface RequestListener {
    void onRequest(RequestConfig requestConfig);
}
