/*
 * Probes whether the microphone can really record by opening an AudioRecord with the static
 * settings below, trying to start it, and releasing it again. The public static fields are shared,
 * mutable configuration, so changing them changes every later probe. bufferSize is overwritten on
 * each call with the minimum buffer size for the current settings.
 */
package com.obdera.zhongjiaxie.chat;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordChecker {
    public static int audioSource = MediaRecorder.AudioSource.MIC;

    public static int sampleRate = 44100;

    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSize = 0;

    public static boolean canRecord() {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord mAudioRecord = new AudioRecord(audioSource, sampleRate,
                channelConfig, audioFormat, bufferSize);
        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // A start that threw and a start the system refused without throwing both leave the state
        // other than RECORDING, so both count as failure.
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            try {
                mAudioRecord.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            try {
                // The capture is stopped before it is released, and each step's exceptions are
                // only printed so the probe still returns its result.
                mAudioRecord.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mAudioRecord.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
