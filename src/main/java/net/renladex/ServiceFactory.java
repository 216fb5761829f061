/*
 * Hands out Retrofit service proxies per base URL, all sharing one OkHttpClient. getService builds
 * a RequestService with a scalars converter, and getRxService builds an RxRequestService that also
 * gets an RxJava2 call adapter; each is cached by base URL. The client is created on first use of
 * either method from AppContext values: TIME_OUT_SECONDS for the connect timeout, INTERCEPTOR for
 * the interceptors, plus SslUtils' default trust manager and hostname verifier.
 */
package net.renladex;

import com.obdera.net.http.rx.RxRequestService;
import com.obdera.net.http.usual.RequestService;

import base.core.common.http.AppContext;
import net.selladex.SslUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceFactory {

    /**
     * Weak keys: an entry can vanish once its baseUrl string is no longer referenced elsewhere,
     * and the next call then builds a new proxy.
     */
    private static final Map<String, RequestService> requestServiceCache = new WeakHashMap<>();
    private static final Map<String, RxRequestService> rxServiceCache = new WeakHashMap<>();

    /**
     * Synchronized so two threads asking for the same base URL get one cached proxy rather than
     * each building its own.
     */
    public static synchronized RxRequestService getRxService(String baseUrl){
        RxRequestService service = rxServiceCache.get(baseUrl);
        if(service != null){
            return service;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientHolder.client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(RxRequestService.class);
        rxServiceCache.put(baseUrl, service);
        return service;
    }

    public static synchronized RequestService getService(String baseUrl) {
        RequestService service = requestServiceCache.get(baseUrl);
        if (service != null) {
            return service;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientHolder.client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        service = retrofit.create(RequestService.class);
        requestServiceCache.put(baseUrl, service);
        return service;
    }

    /**
     * Holder class: its statics, and thus the client, are initialised on first access. Fields run
     * in declaration order, so timeoutSeconds, builder and interceptors must stay above client. An
     * exception here surfaces as ExceptionInInitializerError.
     */
    private static final class HttpClientHolder {
        private static final int timeoutSeconds = (int) AppContext.getValue("TIME_OUT_SECONDS");
        private static final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        @SuppressWarnings("unchecked") private static final ArrayList<Interceptor> interceptors = (ArrayList<Interceptor>) AppContext.getValue("INTERCEPTOR");

        private static OkHttpClient.Builder newClientBuilder() {
            //遍历所有interceptors
            if(interceptors != null && !interceptors.isEmpty()){
                for(Interceptor interceptor : interceptors){
                    builder.addInterceptor(interceptor);
                }
            }
            return builder;
        }

        private static final OkHttpClient client = newClientBuilder().connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .sslSocketFactory(SslUtils.createSocketFactory(), SslUtils.createTrustManager())
                .hostnameVerifier(SslUtils.createHostnameVerifier())
                .build();
    }
}
