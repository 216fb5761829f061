/*
 * Tracks which parts of one video were watched and at what speed, and saves them locally. Playback
 * is split into segments (RecordTimeBean) running from second p1 to second p2: initRecordTime
 * opens the first, updateRecordTime stretches the current one, and addRecordTime closes it and
 * opens another after a jump or seek. refreshRecord saves the resume point as a play record,
 * uploading it when asked, then writes all segments as JSON into a study record row. The fields
 * uid through rangeEnd must be set and initVideoInfo called before the segment methods do any
 * work.
 */
package com.obdera.dlbizplayer.studyrecord;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.obdera.dlbizplayer.studyrecord.entity.PlayRecordKeyItem;
import com.obdera.dlbizplayer.studyrecord.entity.RecordTimeBean;
import com.obdera.dlbizplayer.studyrecord.entity.RecordVideoInfoBean;

import com.obdera.dlconfig.dlutil.GsonHelper;

import app.util2.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import player.log.PlayerLog;

public class RecordModel implements RecordRefresher {

    /**
     * Play record of the current session; replaced by createPlayRecord and by the filled copy
     * savePlayRecord gets back from the database.
     */
    private PlayRecordKeyItem currentPlayKey;
    //更新记录
    private RecordUpdateResult updateResult = new RecordUpdateResult(UUID.randomUUID().toString(), currentTimestamp());
    /**
     * Segment being extended; it is the last one added to timeBeans.
     */
    private RecordTimeBean currentTimeBean;
    /**
     * volatile so that a value set or cleared on one thread, such as by reset posted to the record
     * thread, is seen by the others.
     */
    private volatile RecordVideoInfoBean videoInfo = null;

    /**
     * Filled directly by StudyRecordManager.startRecord and read by initVideoInfo and
     * createPlayRecord.
     */
    String uid;
    String videoId;
    String cwareId;
    String extraId;
    String mediaId;
    String deviceId;
    String platform;
    String appVersion;
    String sourceType;
    /**
     * End of the playable range; savePlayRecord and adjustCurrentTimeBean compare positions in
     * seconds against it.
     */
    long rangeEnd;

    /**
     * All segments of this session in the order they were opened; refreshRecord serializes them
     * together.
     */
    private List<RecordTimeBean> timeBeans = new ArrayList<>();
    private String recordJson = null;

    public RecordModel() {
        RecordThreadManager.setListener(this);
    }

    /**
     * Closes the current segment before a new one starts. A segment with length is widened by 3
     * seconds on each side where room allows: p1 10 and p2 50 with range end 52 give p1 7 and p2
     * 50, since 53 is past the end. A segment with p2 equal to p1 covered nothing and is removed.
     */
    private void adjustCurrentTimeBean() {
        if (currentTimeBean == null || videoInfo == null) {
            PlayerLog.info("DLRecord", "configCurrentRecordTimeBean: mCurrentRecordTimeBean == null || mCurrentVideoInfoBean == null");
            return;
        }
        long p1 = currentTimeBean.getP1();
        long p2 = currentTimeBean.getP2();
        PlayerLog.info("DLRecord", "configCurrentRecordTimeBean: currentP1" + p1 + " currentP2" + p2);
        if (p2 > p1) {
            long p11 = p1 > 3 ? (p1 - 3) : p1;
            currentTimeBean.setP1(p11);
            long end = videoInfo.getRangeEnd();
            long p22 = p2 + 3 <= end ? (p2 + 3) : p2;
            currentTimeBean.setP2(p22);
        }
        if (p2 == p1) {
            timeBeans.remove(currentTimeBean);
        }
    }

    /**
     * Uses SimpleDateFormat with the default locale and time zone, building a new formatter on
     * each call so no instance is shared between threads.
     */
    public static String formatDate(Date date) {
        return formatWithPattern(date, "yyyy-MM-dd HH:mm:ss");
    }

    private static String formatWithPattern(Date date, String pattern) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Truncating division: 1999 ms gives 1 second.
     */
    public static long toSeconds(long millis) {
        return millis / 1000;
    }

    /**
     * synchronized so that overlapping refreshes save the play record one at a time. It returns
     * without saving when there is no key, no logged-in uid, no position yet (0), or a position
     * past rangeEnd.
     */
    private synchronized void savePlayRecord(boolean needUpdateBeginRecord) {
        try {
            PlayerLog.verbose("DLRecord", "savePlayRecord: begin");
            if (currentPlayKey == null) {
                PlayerLog.info("DLRecord", "savePlayRecord: mCurrentPlayRecordKey is null");
                return;
            }
            if (StringUtils.isBlank(currentPlayKey.getUid())) {
                PlayerLog.info("DLRecord", "savePlayRecord: user no login");
                return;
            }

            if (videoInfo == null || videoInfo.getCurrentPosition() == 0) {
                return;
            }

            if (videoInfo.getRangeEnd() < videoInfo.getCurrentPosition()) {
                return;
            }
            boolean saveResult = RecordDbManager.getInstance().savePlayRecordItem(currentPlayKey);
            // The upload runs only after a successful local save and only when asked; the key is
            // first reloaded with its JSON by fillPlayRecordJson.
            if (saveResult && needUpdateBeginRecord) {
                currentPlayKey = RecordDbManager.getInstance().fillPlayRecordJson(currentPlayKey);
                // Final copy for the callback, so the row marked synced is the one that was sent
                // even if currentPlayKey is replaced meanwhile.
                final PlayRecordKeyItem uploadedKey = currentPlayKey;
                RecordClientManager.getInstance().savePlayRecordAsync(uploadedKey)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean updateResult) {
                                PlayerLog.verbose("DLRecord", "savePlayRecord: end ," +
                                        "savePlayRecordTmp update is : " + (updateResult ?
                                        RecordDbManager.getInstance().markPlayRecordSynced(uploadedKey) : updateResult));
                            }

                            @Override
                            public void onError(Throwable e) {
                                PlayerLog.verbose("DLRecord", "savePlayRecord: end ," +
                                        "savePlayRecordTmp update is fail: " + e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }

        } catch (Exception e) {
            // Any exception, including ones from the database calls, is logged and swallowed, so
            // refreshRecord still goes on to write the segments.
            PlayerLog.warn("DLRecord", e.toString());
        }
    }

    @Override
    public void refresh(boolean needUpdate) {
        refreshRecord(needUpdate);
    }

    public void createPlayRecord(long beginTime) {
        if (currentPlayKey != null) {
            currentPlayKey = null;
        }
        // The begin time is in seconds; the date string is the creation time formatted by
        // formatDate.
        currentPlayKey = new PlayRecordKeyItem(uid, videoId, cwareId, formatDate(new Date()),
                String.valueOf(beginTime), mediaId, "0", platform,
                appVersion, sourceType, extraId);
    }

    void initVideoInfo() {
        PlayerLog.verbose("DLRecord",
                String.format("initRecordInfoBean: uid : %s," +
                                "videoID : %s, cwareID : %s, deviceID : %s, rangeEnd : %s",
                        uid, videoId, cwareId, deviceId, rangeEnd));
        // Must come before initRecordTime, which does nothing and returns false while videoInfo is
        // null.
        videoInfo = new RecordVideoInfoBean(uid, videoId, cwareId, deviceId, rangeEnd);
    }

    @SuppressLint("DefaultLocale")
    boolean initRecordTime(long p1, float speed) {
        PlayerLog.verbose("DLRecord",
                String.format("initRecordTime: p1-->%d  sp-->%s", p1, speed));
        if (videoInfo == null) {
            PlayerLog.info("DLRecord", "initRecordTime mCurrentVideoInfoBean is null, return !");
            return false;
        }
        currentTimeBean = new RecordTimeBean();
        long secondsP1 = toSeconds(p1);
        currentTimeBean.setP1(secondsP1);
        currentTimeBean.setP2(secondsP1);
        String timeStamp = currentTimestamp();
        currentTimeBean.setTimeStart(timeStamp);
        currentTimeBean.setTimeEnd(timeStamp);
        BigDecimal spBigDecimal = new BigDecimal(speed).setScale(1, BigDecimal.ROUND_HALF_UP);
        float sp = spBigDecimal.floatValue();
        if (sp <= 0) {
            sp = 1;
        } else if (sp > 2) {
            sp = 2;
        }
        currentTimeBean.setSp(sp);
        if (timeBeans == null) {
            timeBeans = new ArrayList<>();
        }
        timeBeans.add(currentTimeBean);
        return true;
    }

    void refreshRecord(boolean needUpdate) {
        PlayerLog.verbose("DLRecord", "refreshRecord: start");
        // The play record is saved first, regardless of the checks below. With no range end or no
        // segments, only that step happens.
        savePlayRecord(needUpdate);
        if (videoInfo == null) {
            PlayerLog.info("DLRecord", "refreshRecord: mCurrentVideoInfoBean == null");
            return;
        }
        if (videoInfo.getRangeEnd() == 0 || timeBeans == null ||
                timeBeans.size() == 0) {
            PlayerLog.info("DLRecord", "mCurrentVideoInfoBean.getRangeEnd() == 0 || " +
                    "recordTimeBeans == null || recordTimeBeans.size() == 0");
            return;
        }
        // Attaches the live list, so the JSON holds every segment so far, including the current
        // one with its latest p2.
        videoInfo.setTimebase(timeBeans);
        try {
            recordJson = GsonHelper.getInstance().toJson2(videoInfo);
            if (TextUtils.isEmpty(recordJson)) {
                PlayerLog.info("DLRecord", "refreshRecord: TextUtils.isEmpty(recordJson)");
                return;
            }
            if (updateResult != null && videoInfo != null) {
                PlayerLog.verbose("DLRecord", "refreshRecord: " + updateResult);
                // The returned result replaces updateResult, and its guid and update time are
                // passed in on the next call; the first call uses the random guid and timestamp
                // set at construction.
                updateResult = RecordDbManager.getInstance().insertOrUpdateStudyRecord(videoInfo.getUid(), videoInfo.getCwareID(),
                        videoInfo.getVideoID(), recordJson, updateResult.getGuid(), updateResult.getUpdateTime());
            } else {
                PlayerLog.info("DLRecord", "refreshRecord: mStudyRecordUpdateResult != null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlayerLog.warn("DLRecord", "refreshRecord: " + e);
        }
        PlayerLog.verbose("DLRecord", "refreshRecord: end");
    }

    /**
     * Leaves timeBeans null; addRecordTime and initRecordTime recreate the list, and refreshRecord
     * writes no segments until then.
     */
    public void reset() {
        videoInfo = null;
        currentTimeBean = null;
        timeBeans = null;
        currentPlayKey = null;
    }

    /**
     * Unlike initRecordTime, this needs no videoInfo. Without videoInfo the old segment is neither
     * widened nor removed, but the new one is still opened.
     */
    protected void addRecordTime(long p1, float speed) {
        adjustCurrentTimeBean();
        if (timeBeans == null) {
            timeBeans = new ArrayList<>();
        }
        currentTimeBean = new RecordTimeBean();
        long secondsP1 = toSeconds(p1);
        currentTimeBean.setP1(secondsP1);
        currentTimeBean.setP2(secondsP1);
        BigDecimal spBigDecimal = new BigDecimal(speed).setScale(1, BigDecimal.ROUND_HALF_UP);
        float sp = spBigDecimal.floatValue();
        if (sp <= 0) {
            sp = 1;
        } else if (sp > 2) {
            sp = 2;
        }
        currentTimeBean.setSp(sp);
        String timeStamp = currentTimestamp();
        currentTimeBean.setTimeStart(timeStamp);
        currentTimeBean.setTimeEnd(timeStamp);
        timeBeans.add(currentTimeBean);
    }


    /**
     * Expects seconds, which savePlayRecord compares against rangeEnd; has no effect before
     * initVideoInfo.
     */
    void updateVideoPosition(long currentPosition) {
        if (videoInfo != null) {
            videoInfo.setCurrentPosition(currentPosition);
        }
    }

    /**
     * Stored as a string on the play record as the point to resume from; has no effect before
     * createPlayRecord.
     */
    void updateNextBeginTime(long secondsPosition) {
        if (currentPlayKey == null) {
            return;
        }
        currentPlayKey.setNextBeginTime(String.valueOf(secondsPosition));
    }

    /**
     * Extends the current segment to p2, given in millis. A position earlier than either end means
     * playback moved back: with p1 20 and p2 30, a p2 of 25000 ms gives 25, which is below 30, so
     * addRecordTime opens a segment at 25 and false is returned. An equal second is accepted.
     */
    boolean updateRecordTime(long p2, float speed) {
        PlayerLog.verbose("DLRecord", "updateRecordTime: p2-->" + p2);
        if (currentTimeBean == null) {
            PlayerLog.verbose("DLRecord", "updateRecordTime: mCurrentRecordTimeBean null");
            return false;
        }
        currentTimeBean.setTimeEnd(currentTimestamp());
        videoInfo.setTimeEnd(currentTimestamp());
        if (toSeconds(p2) < currentTimeBean.getP1() || toSeconds(p2) < currentTimeBean.getP2()) {
            PlayerLog.verbose("DLRecord", "updateRecordTime : p2 error  p1-->" + currentTimeBean.getP1() + "   old p2-->" + currentTimeBean.getP2());
            addRecordTime(p2, speed);
            return false;
        }
        currentTimeBean.setP2(toSeconds(p2));
        PlayerLog.verbose("DLRecord", "updateRecordTime: success");
        return true;
    }
}
