/*
 * Lazily created process-wide singleton, built through the holder class, that hands a
 * RequestConfig to every RequestListener in its list, in list order; MivonixApi calls it before
 * sending each gateway request.
 */
package app.mivonix.listener;

import app.mivonix.rx.RequestConfig;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private List<RequestListener> listeners = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //定义静态内部类
    private static class InstanceHolder {
        private final static ListenerRegistry INSTANCE = new ListenerRegistry();
    }

    public void notifyListeners(RequestConfig requestConfig){
        for (RequestListener listener:this.listeners
        ) {
            listener.onRequest(requestConfig);
        }
    }


}
