/*
 * Forwards phone call-state changes from TelephonyManager to one PhoneStateChangeListener.
 * getInstance lazily builds a single manager on the application context. The manager owns a
 * WeakPhoneStateListener, which reaches back to it only through a weak reference and calls
 * notifyStateChanged; that method passes the state on if a listener is set. unregisterListener
 * stops listening, breaks the back reference and clears the singleton.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

import player.log.PlayerLog;

/**
 * description ：phone state 管理器
 */
public class PhoneStateManager {

    private static final String TAG = "PhoneStateManager";

    private TelephonyManager telephonyManager;
    private WeakPhoneStateListener phoneStateListener;
    private PhoneStateChangeListener listener;

    /**
     * 线程安全的单例模式
     */
    public static PhoneStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneStateManager.class) {
                if (instance == null) {
                    instance = new PhoneStateManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * volatile lets the double-checked lock in getInstance see a fully built manager from any
     * thread.
     */
    private static volatile PhoneStateManager instance = null;

    private PhoneStateManager(Context context) {
        // Reached only if getApplicationContext() returns null; the fields then stay null, and
        // both registerListener and unregisterListener skip the telephony calls.
        if (context == null) {
            PlayerLog.info(TAG, "PhoneStateManager context is null, return !");
            return;
        }
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new WeakPhoneStateListener(this);
    }

    private static class WeakPhoneStateListener extends PhoneStateListener {

        /**
         * Held weakly, so the listener registered with the platform does not by itself keep the
         * manager reachable.
         */
        private WeakReference<PhoneStateManager> outerRef;

        public WeakPhoneStateListener(PhoneStateManager manager) {
            super();
            this.outerRef = new WeakReference<>(manager);
        }

        private void clearOuterRef() {
            if (outerRef != null) {
                outerRef.clear();
                outerRef = null;
            }
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            PlayerLog.debug(TAG, "onPhoneState state: " + state + "，incomingNumber： " + incomingNumber);
            // After clearOuterRef, or once the manager has been collected, events are dropped.
            if (outerRef == null || outerRef.get() == null) {
                return;
            }
            // Read again because the referent can be cleared between the check above and this
            // call.
            PhoneStateManager manager = outerRef.get();
            if (manager != null) {
                manager.notifyStateChanged(state);
            }
        }
    }

    private void notifyStateChanged(int state) {
        if (listener != null) {
            listener.onPhoneStateChanged(state);
        }
    }

    /**
     * 注册电话状态Key监听
     */
    public void registerListener(PhoneStateChangeListener listener) {
        PlayerLog.debug(TAG, "registerPhoneState");
        // Only one listener is held; each call replaces the previous one. Only the first call
        // registers with TelephonyManager, whose registration reports the current state at once.
        boolean listening = this.listener != null;
        this.listener = listener;
        if (telephonyManager != null && !listening) {
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                // From Android 12 the call state needs READ_PHONE_STATE; without it calls are not watched.
                PlayerLog.info(TAG, "registerPhoneState: " + e);
            }
        }
    }

    public void unregisterListener() {
        if (telephonyManager != null) {
            PlayerLog.debug(TAG, "unRegisterPhoneState");
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // With the fields and the singleton nulled, this object cannot listen again; the next
            // getInstance call builds a fresh manager.
            telephonyManager = null;
        }
        if (phoneStateListener != null) {
            phoneStateListener.clearOuterRef();
            phoneStateListener = null;
        }
        listener = null;
        instance = null;
    }

    public interface PhoneStateChangeListener {

        void onPhoneStateChanged(int state);
    }
}
