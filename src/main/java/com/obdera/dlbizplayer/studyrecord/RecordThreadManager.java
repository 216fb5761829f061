/*
 * Runs record callbacks and tasks on one background HandlerThread named record_thread. postResult
 * wraps a Boolean in message 1001, and dispatchMessage hands it to the static RecordRefresher
 * listener on that thread. post queues a Runnable on the same looper. The instance, its thread and
 * its handler are created on the first static call.
 */
package com.obdera.dlbizplayer.studyrecord;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.util2.SafeHandler;
import player.log.PlayerLog;

public class RecordThreadManager {
    public final String threadName = "record_thread";
    private static RecordRefresher listener;
    private static RecordThreadManager instance;
    protected HandlerThread thread;
    protected SafeHandler handler;

    /**
     * Creating the instance starts the thread, so the first postResult, post or setListener call
     * does that work.
     */
    private static RecordThreadManager getInstance() {
        if (instance == null) {
            synchronized (RecordThreadManager.class) {
                if (instance == null) {
                    instance = new RecordThreadManager();
                }
            }
        }
        return instance;
    }

    public RecordThreadManager() {
        initThread();
    }


    private void initThread() {
        thread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // Exceptions from dispatchMessage are logged and swallowed, so they do not leave
        // handleMessage.
        handler = new SafeHandler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    dispatchMessage(msg);
                } catch (Exception e) {
                    PlayerLog.warn("TrackerManager", e.getMessage());
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * The flag is autoboxed into msg.obj. A result dispatched while no listener is set is dropped.
     */
    public static void postResult(boolean b) {
        Message msg = getInstance().handler.obtainMessage();
        msg.what = 1001;
        msg.obj = b;
        getInstance().handler.sendMessage(msg);
    }

    /**
     * Runs the task on record_thread, after the results already posted.
     */
    public static void post(Runnable task) {
        getInstance().handler.postSafely(task);
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                if (msg.obj instanceof Boolean && listener != null) {
                    listener.refresh((Boolean) msg.obj);
                }
                break;

        }
    }

    public static void setListener(RecordRefresher mListener) {
        getInstance().listener = mListener;
    }
}
