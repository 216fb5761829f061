/*
 * Singleton that drives handout loading for a list of listeners of type S. init stores the params
 * and listeners, builds a PaperRequester for the factory's request type and a new
 * PaperDataHandler, then calls dispatchLoad. dispatchLoad asks the server when a network is
 * available and otherwise reads the saved files. The network path saves the response through the
 * data handler and, for load types 2 and 3, pushes the HTML and time points to each listener and
 * to the caller's TimePointListener. A failed request (code 4) makes init's wrapper reload from
 * disk as type 1. All state sits in instance fields shared by these calls, and release cancels the
 * request and drops the listeners.
 */
package paper.loader;

import com.obdera.dlbizplayer.paper.entity.PaperParams;
import com.obdera.dlbizplayer.paper.entity.TimePoint;

import base.core.common.http.AppContext;
import app.util2.NetworkUtils;
import app.util2.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import paper.callback.PaperEventListener;
import paper.callback.PaperViewListener;
import paper.callback.TimePointListener;

import java.util.List;
import java.util.Map;

public class PaperManager<S extends PaperEventListener> {
    // 讲义参数
    private PaperParams paperParams;

    private PaperRequester requester;


    private List<S> paperListeners;

    private PaperDataHandler dataHandler;

    //取消订阅
    private Disposable disposable;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built manager.
     */
    private static volatile PaperManager instance;

    public PaperViewListener callback;

    private PaperManager() {
        // 私有化
    }


    /**
     * Cancelling the earlier request stops its callbacks from reaching the listeners once a new
     * load starts or release runs.
     */
    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static PaperManager getInstance() {
        if (instance == null) {
            synchronized (PaperManager.class) {
                if (instance == null) {
                    instance = new PaperManager();
                }
            }
        }
        return instance;
    }

    /**
     * dispatch load from local or server loader
     *
     * @param listener 时间点回调
     */
    private void dispatchLoad(TimePointListener listener) {
        // init sets requester, dataHandler and params before calling this method. So code 8 is
        // reached when init was given a null listener list, while a null paperParams already fails
        // inside init.
        if (paperListeners == null || requester == null || paperParams == null
                || dataHandler == null) {
            // 报错
            if (listener != null) {
                listener.onError(new PaperLoadException(8, "Please first call the init () method to initialize.", "加载讲义失败,未初始化"));
            }
            return;
        }
        // Connectivity is checked once per load. With a network there is no local fallback apart
        // from the code-4 retry in init.
        if (NetworkUtils.isNetworkAvailable(AppContext.get())) {
            loadFromNetwork(listener);
        } else {
            loadFromLocal(listener);
        }
    }

    /**
     * 从本地load 数据
     */
    private void loadFromLocal(TimePointListener listener) {
        try {
            // Both files are read before any listener is notified. A failure in either (code 6 or
            // 7) goes only to the caller's listener.
            String paperHtml = dataHandler.loadLocalHtml(paperParams.getDownloadPath(), paperParams.getEncryptionKey());
            List<TimePoint> timePoints = dataHandler.loadLocalTimeList(paperParams.getDownloadPath(), paperParams.getEncryptionKey());

            // An empty or null listener list is reported as code 11, after the files have already
            // been read.
            if (paperListeners == null || paperListeners.size() == 0) {

                if (listener != null) {
                    listener.onError(new PaperLoadException(11, "mPaperListeners is empty", "讲义监听的集合为空"));
                }

                return;
            }

            if (StringUtils.isBlank(paperHtml)) {
                for (S s : paperListeners) {
                    if (s != null) {
                        s.onComplete();
                    }
                }
            } else {
                for (S s : paperListeners) {
                    if (s != null) {
                        s.onError(paperParams.getDownloadPath());
                        s.onPaperIdChanged(paperHtml);
                    }
                }
            }

            if (timePoints == null || timePoints.size() == 0) {
                for (S s : paperListeners) {
                    if (s != null) {
                        s.onStop();
                    }
                }
            } else {
                // Time points go to every listener and then to the caller's listener, only when
                // the list is non-empty.
                for (S s : paperListeners) {
                    if (s != null) {
                        s.onTimePointsLoaded(timePoints);
                    }
                }
                if (listener != null) {
                    listener.onTimePointsLoaded(timePoints);
                }
            }
        } catch (PaperLoadException e) {
            if (listener != null) {
                listener.onError(e);//加载本地 timelist 异常
            }
        }
    }

    /**
     * 从网络端 load 源数据
     *
     * @param listener 时间点回调
     */
    private void loadFromNetwork(TimePointListener listener) {
        // Only the newest request keeps the shared disposable, so a stale response cannot reach
        // the listeners.
        disposeSubscription();

        requester.requestPaper(paperParams).subscribe(new Observer<Map<String, Object>>() {

            /**
             * 校验返回结果和参数
             */
            private boolean isSuccess(Map<String, Object> objectMap) {
                // A null map or a code of "0" counts as failure. For types 2 and 3 (case 2 falls
                // through), this reports code 4 through onError, which init's wrapper answers with
                // retryAsLocal. For any other type, the failure is dropped without a callback.
                if (objectMap == null || "0".equals(objectMap.get("code"))) {//code码为0则结果错误
                    if (paperParams != null) {
                        switch (paperParams.getLoadPaperType()) {
                            case 2:

                            case 3:
                                onError(new PaperLoadException(4, "request paper fail", "请求讲义失败"));
                                break;
                            default:
                                break;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stored so disposeSubscription can cancel this request later.
                disposable = d;
            }

            @Override
            public void onNext(Map<String, Object> map) {
                if (!isSuccess(map)) {
                    return;
                }

                try {
                    // The response is saved to disk first. A save failure is reported, but the
                    // data in the map is still delivered below.
                    dataHandler.handleResponse(map, paperParams);
                } catch (PaperLoadException e) {
                    onError(e);
                }

                // Only types 2 and 3 notify listeners on this path. The values are read from the
                // map under the keys "paper" and "timelist".
                if (paperParams.getLoadPaperType() == 2
                        || paperParams.getLoadPaperType() == 3) {

                    if (paperListeners != null && paperListeners.size() > 0) {
                        for (S s : paperListeners) {
                            if (s != null) {
                                s.onPaperIdChanged((String) map.get("paper"));
                                s.onTimePointsLoaded((List<TimePoint>) map.get("timelist"));
                            }
                        }
                        // The caller's listener hears about time points only when the listener
                        // list is non-empty.
                        if (listener != null) {
                            listener.onTimePointsLoaded((List<TimePoint>) map.get("timelist"));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                PaperLoadException exception;
                if (e instanceof PaperLoadException) {
                    exception = (PaperLoadException) e;
                } else {
                    // Any other throwable, such as a network error, is wrapped as code 1001, so
                    // the listener always receives a PaperLoadException.
                    exception = new PaperLoadException(1001, "paper unCaptured exception , because : " + e.toString(), "讲义模块未捕获的异常");
                }

                if (listener != null) {
                    listener.onError(exception);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * 加载讲义的 同时 设置讲义的监听和 时间点加载的 回调
     *
     * @param paperParams    讲义参数
     * @param paperListeners 讲义监听集合
     * @param listener       时间点的监听
     */
    public PaperManager init(PaperParams paperParams, List<S> paperListeners, TimePointListener listener) {

        // The manager is shared, so each call replaces the params, listeners, requester and
        // handler from any earlier call.
        this.paperParams = paperParams;
        this.paperListeners = paperListeners;


        // The request type comes from the params, which must not be null at this point.
        requester = new PaperRequester(new PaperLoaderFactory(paperParams.getLoadPaperType()).createLoader());
        dataHandler = new PaperDataHandler();

        // Wraps the caller's listener so that code 4 first triggers a reload from disk and is then
        // forwarded. The caller can therefore get the local time points before the code-4 error.
        this.dispatchLoad(new TimePointListener() {
            @Override
            public void onTimePointsLoaded(List<TimePoint> timePointList) {
                if (listener != null) {
                    listener.onTimePointsLoaded(timePointList);
                }
            }

            @Override
            public void onError(PaperLoadException exception) {
                if (exception != null) {
                    if (exception.getErrorCode() == 4) {
                        retryAsLocal(listener);
                    }
                }
                if (listener != null) {
                    listener.onError(exception);
                }
            }
        });

        return this;
    }

    /**
     * 讲义请求失败时 以加载类型 1 重新加载讲义: the handout a load saved, read from the download path
     */
    protected void retryAsLocal(TimePointListener listener) {
        // Writes load type 1 into the shared params object before reading the saved files.
        paperParams.setLoadPaperType(1);
        loadFromLocal(listener);

    }


    /**
     * 释放全部监听事件
     */
    public void release() {
        // Cancels the pending request first, so no network callback reaches the listeners after
        // they are dropped.
        disposeSubscription();
        if (paperListeners != null && paperListeners.size() > 0) {
            for (S s : paperListeners) {
                if (s != null) {
                    s.onStart();
                }
            }
            paperListeners = null;
        }
    }

}
