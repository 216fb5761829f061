/*
 * Drives study recording for the player through a single shared instance. startRecord fills a
 * RecordModel and starts a 500 ms timer, which reads the position from PlaybackState, feeds it
 * into the model and, every few ticks, calls RecordThreadManager.postResult(false). During a seek,
 * the seeking flag pauses those updates, and recording resumes with a new segment at the landing
 * point. endRecord posts postResult(true), and stopRecord cancels the timer and drops the model.
 */
package com.obdera.dlbizplayer.studyrecord;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import player.log.PlayerLog;

/**
 * 播放记录封装逻辑
 */
public class StudyRecordManager {

    /**
     * Holder idiom: the instance is built on the first getInstance, and class initialization makes
     * that thread-safe.
     */
    private static final class SingletonHolder {
        private static final StudyRecordManager INSTANCE = new StudyRecordManager();
    }

    private RecordModel recordModel;
    private PlaybackState updateListener;
    private Disposable updateDisposable;
    /**
     * Ticks since the last periodic refresh; reset to 0 when one is posted.
     */
    private int countTimes = 0;
    /**
     * Last position seen by the timer, in milliseconds.
     */
    private long lastPosition;
    /**
     * While true, the timer still reads positions but leaves the model untouched.
     */
    private boolean seeking = false;

    private StudyRecordManager() {
    }

    /**
     * position is in milliseconds: the segment end takes it as given, while the video position and
     * the resume point get it in seconds.
     */
    private void updateRecordProgress(long position, float speed) {
        recordModel.updateRecordTime(position, speed);
        recordModel.updateVideoPosition(RecordModel.toSeconds(position));
        recordModel.updateNextBeginTime(millisToSeconds(position));
    }

    /**
     * Truncates, so 65432 ms gives 65.
     */
    private int millisToSeconds(long millis) {
        int secondsPosition = 0;
        try {
            secondsPosition = (int) millis / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secondsPosition;
    }

    public static StudyRecordManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void startUpdateRecordInfo() {
        // Prevents a second timer while one is live; the disposable is stored in onSubscribe so
        // stopRecord can cancel it.
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            PlayerLog.info("DLRecord", "startUpdateRecordInfo: updateRecordInfoDisposable is not disposed yet");
            return;
        }
        Observer<Long> observer = new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                updateDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                if (updateListener == null) {
                    PlayerLog.info("DLRecord", "onNext: updateRecordListener == null");
                    return;
                }
                long currentPosition = updateListener.getPosition();
                // A paused player keeps reporting the same position, so a pause neither extends a
                // segment nor counts toward a refresh.
                if (lastPosition == currentPosition) {
                    return;
                }
                lastPosition = currentPosition;
                PlayerLog.verbose("DLRecord", "onNext: currentPosition-->" + currentPosition + "\n" +
                        "countTimes-->" + countTimes);
                if (recordModel == null) {
                    PlayerLog.info("DLRecord", "startUpdateRecordInfo onNext: mRecordModel == null");
                    return;
                }
                if (seeking) {
                    return;
                }
                updateRecordProgress(currentPosition, updateListener.getRate());

                // Counting only the ticks that get this far, the first refresh is posted on the
                // ninth such tick and then on every eighth, which is about every 4 s of moving
                // playback at 500 ms per tick.
                if (countTimes >= 8) {
                    countTimes = 0;
                    RecordThreadManager.postResult(false);
                }
                countTimes++;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                PlayerLog.info("DLRecord", "onError: " + e);
            }

            @Override
            public void onComplete() {

            }
        };
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.from(ExecutorHolder.EXECUTOR))
                .subscribe(observer);
    }

    public void endRecord() {
        PlayerLog.verbose("DLRecord", "disposeEnd: ");
        // true, unlike the timer's false, so the refresh also uploads the play record.
        RecordThreadManager.postResult(true);
    }

    public void onSeekComplete(long p1, float speed) {
        // Nothing happens when both the last position and the target are 0, and seeking stays as
        // it was.
        if (lastPosition == p1 && lastPosition == 0) {
            PlayerLog.verbose("DLRecord", "disposeSeekComplete: mCurrentPosition == p1 && mCurrentPosition == 0" + lastPosition + "..." + p1);
            return;
        }
        PlayerLog.verbose("DLRecord", "disposeSeekComplete: " + lastPosition + "..." + p1);
        recordModel.addRecordTime(p1, speed);
        // Cleared only after the new segment exists, so the next tick extends that segment.
        seeking = false;
    }

    public void seekRecord(long p1, float speed) {
        // Opens a segment at p1 without changing seeking.
        recordModel.addRecordTime(p1, speed);
    }

    /**
     * Positions are in milliseconds. A first call, or a call for a different video, builds a fresh
     * model; the fields must be set before initVideoInfo, which initRecordTime depends on, and
     * createPlayRecord receives the start in seconds.
     */
    public StudyRecordManager startRecord(String uid, String videoID, String cwareID, String mediaID,
                                          String platform, String deviceID, String appVersion, String sourceType,
                                          String extraId, long rangeEnd, long position,
                                          float speed) {
        if (recordModel == null) {
            recordModel = new RecordModel();
        } else {
            // The same video and courseware keep the running record and start a new segment at
            // the position, ending the seeking set by playItemAt. A different pair stops the old
            // record before a new model is built.
            if (recordModel.videoId.equals(videoID) && recordModel.cwareId.equals(cwareID)) {
                recordModel.addRecordTime(position, speed);
                seeking = false;
                return this;
            }
            stopRecord();
            recordModel = new RecordModel();
        }
        seeking = false;
        recordModel.uid = uid;
        recordModel.videoId = videoID;
        recordModel.cwareId = cwareID;
        recordModel.extraId = extraId;
        recordModel.mediaId = mediaID;
        recordModel.deviceId = deviceID;
        recordModel.rangeEnd = rangeEnd;
        recordModel.platform = platform;
        recordModel.appVersion = appVersion;
        recordModel.sourceType = sourceType;
        recordModel.initVideoInfo();
        recordModel.initRecordTime(position, speed);
        recordModel.createPlayRecord(millisToSeconds(position));
        // Returns at once if a timer from an earlier call is still running.
        startUpdateRecordInfo();
        return this;
    }

    public void setSeeking(boolean value) {
        // onSeekComplete and startRecord set this back to false.
        seeking = value;
    }

    /**
     * Only cancels the timer and drops the model; nothing is saved here. Run endRecord first if
     * the last progress must be kept: the model is reset on record_thread, after the refresh that
     * endRecord queued there.
     */
    public void stopRecord() {
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        if (recordModel != null) {
            RecordThreadManager.post(recordModel::reset);
            recordModel = null;
        }
    }

    /**
     * Ticks only log while no listener is set; returns this so the call can be chained with
     * startRecord.
     */
    public StudyRecordManager setUpdateListener(PlaybackState listener) {
        this.updateListener = listener;
        return this;
    }
}
