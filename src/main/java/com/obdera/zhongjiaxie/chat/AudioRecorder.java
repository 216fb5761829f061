/*
 * Wraps a MediaRecorder that captures microphone audio as AMR-NB into one fixed output path. The
 * constructor configures and prepares the recorder at once. stop() releases it and drops the
 * reference, and a later start() rebuilds it with the same settings and path, so the next
 * recording is written to the same file.
 */
package com.obdera.zhongjiaxie.chat;

import android.media.MediaRecorder;

import app.log2.DLLog;

import java.io.IOException;

public class AudioRecorder {
    private MediaRecorder recorder;
    String outputPath;

    public AudioRecorder(String path) {
        outputPath = path;
        // The calls follow the order MediaRecorder requires: source, then output format, then
        // encoder and file, then prepare.
        recorder = new MediaRecorder();
        /* 设置音频录入源 */
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        /* 设置音频输出格式 */
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        /* 设置音频编码方式 */
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        /* 设置输出文件 */
        recorder.setOutputFile(path);
        try {
            /* 准备录音 */
            recorder.prepare();
        } catch (IllegalStateException e) {
            // Prepare failures are only logged, which leaves the recorder unprepared, so the later
            // start() call throws from MediaRecorder instead.
            DLLog.logInfo("MyRecorder", e.toString());
        } catch (IOException e) {
            DLLog.logInfo("MyRecorder", e.toString());
        }
    }

    public void start() {
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputPath);

            try {
                recorder.prepare();
            } catch (IllegalStateException e) {
                DLLog.logInfo("MyRecorder", e.toString());
            } catch (IOException e) {
                DLLog.logInfo("MyRecorder", e.toString());
            }
        }

        recorder.start();
    }

    /**
     * 停止录音
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (Exception e) {
            DLLog.logInfo("MyRecorder", e.toString());
        } finally {
            // Release and nulling run even when stop() throws, as MediaRecorder can when almost
            // nothing was captured; the null reference is what makes start() rebuild the recorder.
            recorder.release();
            recorder = null;
        }
    }
}
