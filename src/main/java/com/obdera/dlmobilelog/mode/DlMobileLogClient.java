package com.obdera.dlmobilelog.mode;

import com.obdera.dlmobilelog.mode.client.DataPolicy;

import app.auth.GatewayHosts;
import app.auth.MivonixRequest;

import io.reactivex.Observable;

/**
 * Sends the mobile-log requests through the gateway.
 */
public class DlMobileLogClient {

    private static final DlMobileLogClient instance = new DlMobileLogClient();

    public static DlMobileLogClient getInstance() {
        return instance;
    }

    /**
     * The path is a gateway operation ("+/..."), sent through the gateway.
     */
    @SuppressWarnings("unchecked")
    public Observable<String> uploadLogRequest(DataPolicy policy) {
        return MivonixRequest.newBuilder()
                .baseUrl(GatewayHosts.getBaseUrl())
                .path(policy.getPath())
                .params(policy.getParams())
                .build()
                .observeData();
    }
}
