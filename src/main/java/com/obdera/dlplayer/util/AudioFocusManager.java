/*
 * Wraps requests for permanent audio focus on the music stream in an app-wide singleton.
 * requestFocus stores a callback and asks the system. Focus changes reach FocusListener, which
 * holds the manager weakly and forwards each change code to that callback. release gives up focus,
 * cuts the links and clears the instance so the next getInstance builds a fresh one.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.media.AudioManager;

import player.log.PlayerLog;

import java.lang.ref.WeakReference;

public class AudioFocusManager {

    private AudioManager audioManager;
    private static volatile AudioFocusManager instance;
    private FocusCallback focusCallback;
    private FocusListener focusListener;

    /**
     * With a null application context, audioManager and focusListener stay null; requestFocus then
     * returns false and abandonFocus does nothing.
     */
    private AudioFocusManager(Context context) {
        if (context == null) {
            PlayerLog.info("AudioFocusManager", "AudioFocusManager context is null, return !");
            return;
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        focusListener = new FocusListener(this);
    }

    /**
     * Only the first caller's context is used, and it is reduced to the application context so no
     * activity is held.
     */
    public static AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void dispatchFocusChange(int focusChange) {
        if (focusCallback != null) {
            focusCallback.onAudioFocusChange(focusChange);
        }
    }

    /**
     * Passes the same listener used in requestFocus, which is how the system matches the request
     * being dropped.
     */
    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public void release() {
        abandonFocus();
        if (focusListener != null) {
            focusListener.clearRef();
            focusListener = null;
        }
        audioManager = null;
        focusCallback = null;
        // Clearing instance lets getInstance recreate a working manager after release.
        instance = null;
    }

    /**
     * The callback is kept even when audioManager is null or the request fails; the result is true
     * only for AUDIOFOCUS_REQUEST_GRANTED.
     */
    public boolean requestFocus(FocusCallback callback) {
        focusCallback = callback;
        if (audioManager == null) {
            PlayerLog.info("AudioFocusManager", "requestAudioFocus mAudioManager is null,retrun!");
            return false;
        }
        return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Held by the system while focus is requested. The weak reference keeps it from holding the
     * manager alive, and after clearRef its callbacks are ignored.
     */
    private static class FocusListener implements AudioManager.OnAudioFocusChangeListener {
        private WeakReference<AudioFocusManager> managerRef;

        public FocusListener(AudioFocusManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        private void clearRef() {
            if (managerRef != null) {
                managerRef.clear();
                managerRef = null;
            }
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            PlayerLog.debug("AudioFocusManager", "CustomAudioFocusChangeListener focusChange: " +
                    focusChange);
            if (managerRef == null || managerRef.get() == null) {
                return;
            }
            AudioFocusManager manager = managerRef.get();
            if (manager != null) {
                manager.dispatchFocusChange(focusChange);
            }
        }
    }

    public interface FocusCallback {
        void onAudioFocusChange(int focusChange);
    }
}
