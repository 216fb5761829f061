/*
 * Collects HTTP request and response details, one open record per thread. startTransaction opens a
 * record for the calling thread only while PrefsHelper reports debug mode on. The chained setters
 * fill that thread's record, and commitTransaction moves it to the front of the shared list,
 * notifies the listener and trims the list to 200 entries. On a thread with no open record, the
 * setters and commit do nothing. The collections are built in the private constructor, so the null
 * checks only log and return.
 */
package net.alletro.core;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.base.net.capture.model.CapturedRequest;
import app.util.PrefsHelper;

public class CaptureManager {

    private String tag = CaptureManager.class.getSimpleName();

    /**
     * The holder class is initialized on the first call, and the JVM runs class initialization
     * once, so only one instance is built.
     */
    public static CaptureManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Committed records, newest at index 0. The list is synchronized per call, so a caller that
     * iterates it must lock on the list.
     */
    public List<CapturedRequest> transactions;
    /**
     * Records that have been opened but not yet committed. An entry exists only between a
     * debug-mode startTransaction and the commit on that same thread.
     */
    private Map<Thread, CapturedRequest> transactionsByThread;

    private String urlFilter;

    private void initCollections() {
        transactions = Collections.synchronizedList(new ArrayList<CapturedRequest>());
        transactionsByThread = new ConcurrentHashMap<Thread, CapturedRequest>();
    }

    /**
     * Called on the committing thread after the record is inserted at the front and before the
     * list is trimmed.
     */
    public interface TransactionListener {
        void onCommit(CapturedRequest transaction);
    }

    private TransactionListener listener;

    public void commitTransaction() {
        if (this.transactionsByThread == null || this.transactions == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return;
        }

        // Records are keyed by the current thread, so start, setters and commit must all run on
        // the same thread to reach the same record. Commit closes the thread's record.
        CapturedRequest transaction = transactionsByThread.remove(Thread.currentThread());

        if (null != transaction) {
            // Inserting at index 0 keeps the list ordered newest first.
            this.transactions.add(0, transaction);

            if (null != this.listener) {
                this.listener.onCommit(transaction);
            }
            // The size check and the removal share the list lock, so no other call can change the
            // size between them. For example, 200 entries plus one commit gives 201, and index
            // 200, the oldest, is dropped.
            synchronized (this.transactions) {
                if (this.transactions.size() > 200) {
                    this.transactions.remove(200);
                }
            }
        }
    }

    /**
     * Drops both committed records and every thread's open record. Setters called afterwards find
     * nothing until startTransaction runs again on that thread.
     */
    public void clear() {
        if (this.transactionsByThread == null || this.transactions == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return;
        }
        this.transactions.clear();
        this.transactionsByThread.clear();
    }

    /**
     * Replaces any open record on this thread without committing it. With debug mode off nothing
     * is created, so the later setters and commit have no effect.
     */
    public CaptureManager startTransaction() {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }
        //仅在调试模式开启时创建抓包记录
        if (PrefsHelper.isDebugOpen()) {
            CapturedRequest transaction = new CapturedRequest();
            this.transactionsByThread.put(Thread.currentThread(), transaction);
        }
        return this;
    }

    public CaptureManager setHost(String host) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        // Like every setter here, this looks up the calling thread's record. With no open record
        // the call changes nothing, but it still returns this for chaining.
        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setHost(host);
        }

        return this;
    }

    public CaptureManager setProtocol(String protocol) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setProtocol(protocol);
        }

        return this;
    }

    public CaptureManager setRequestHeaders(String requestHeaders) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setRequestHeaders(requestHeaders);
        }
        return this;
    }

    public CaptureManager setRequestBody(String requestBody) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setRequestBody(requestBody);
        }
        return this;

    }

    public CaptureManager setResponseHeaders(String responseHeaders) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setResponseHeaders(responseHeaders);
        }
        return this;
    }

    public CaptureManager setResponseBody(String responseBody) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setResponseBody(responseBody);
        }
        return this;
    }

    public CaptureManager setMethod(String method) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setMethod(method);
        }
        return this;
    }

    public CaptureManager setStatus(String status) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setStatus(status);
        }
        return this;
    }

    public CaptureManager setTime(String time) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setTime(time);
        }
        return this;
    }

    public CaptureManager setDate(String date) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());

        if (null != transaction) {
            transaction.setDate(date);
        }
        return this;
    }

    public CaptureManager setUrl(String url) {
        if (this.transactionsByThread == null) {
            Log.e(tag, "请检查是否初始化抓包库");
            return this;
        }

        CapturedRequest transaction = this.transactionsByThread.get(Thread.currentThread());
        if (null != transaction) {
            transaction.setUrl(url);
            // The filter is cleared once a recorded URL contains it; for example, filter "api" and
            // URL "/api/list" set it to null.
            if (!TextUtils.isEmpty(this.urlFilter) && !TextUtils.isEmpty(url) && url.contains(this.urlFilter)) {
                this.urlFilter = null;
            }
        }
        return this;
    }

    public void setListener(TransactionListener listener) {
        this.listener = listener;
    }

    private CaptureManager() {
        initCollections();
    }

    private static class SingletonHolder {
        public static final CaptureManager instance = new CaptureManager();
    }
}
