/*
 * Turns a PaperRequest strategy into an Rx request. requestPaper builds an HTTP call from the
 * strategy's host, URL and parameters, then converts the raw string reply into a result map with
 * the same strategy's requestData. PaperManager subscribes to the returned observable.
 */
package paper.loader;

import com.obdera.dlbizplayer.paper.entity.PaperParams;
import com.obdera.dlbizplayer.studyrecord.ExecutorHolder;

import app.auth.MivonixRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import paper.callback.PaperRequest;

import java.util.Map;

public class PaperRequester {

    // 讲义请求的具体实现
    private PaperRequest paperListener;

    public PaperRequester(PaperRequest paperListener) {
        this.paperListener = paperListener;
    }

    /**
     * 请求讲义
     *
     * @param params 讲义参数封装的对象
     * @return 请求结果解析后的 map 表
     */

    public Observable<Map<String, Object>> requestPaper(PaperParams params) {
        // A null strategy yields an error observable (code 1) rather than a thrown exception, so
        // the subscriber's onError handles it.
        if (paperListener == null) {
            return Observable.error(new PaperLoadException(1, "requestPaper: mDlPaperListener is null", "请求讲义失败,实例对象为空"));
        }

        // The call is subscribed on the shared ExecutorHolder executor. Results and errors are
        // delivered on the Android main thread, where PaperManager then notifies its listeners.
        return MivonixRequest.newBuilder().host(paperListener.getHost())
                .url(paperListener.getUrl()).params(paperListener.buildParams(params))
                .build().toObservable()
                .map(new Function<String, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(String s) throws Exception {
                        // Runs before observeOn switches threads. An exception thrown here reaches
                        // the subscriber's onError.
                        return paperListener.requestData(s);
                    }
                })
                .subscribeOn(Schedulers.from(ExecutorHolder.EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
