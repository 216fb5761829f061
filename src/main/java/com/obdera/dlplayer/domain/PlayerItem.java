/*
 * Describes one playable media entry: source URLs, title, ids, a local flag, playback position and
 * similar state. It is carried between Android components as a Parcelable and copied with clone.
 * Identity is the title alone: equals and hashCode use playTitle. compareTo orders titles by their
 * embedded numbers before falling back to plain string order, so "Part 2" sorts before "Part 10".
 * writeToParcel and the Parcel constructor must list the same fields in the same order, and
 * CREATOR calls that constructor. Most other members are plain accessors with no checks.
 */
package com.obdera.dlplayer.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerItem implements Parcelable, Cloneable, Comparable<PlayerItem> {
    private String playUrl;//播放地址
    private String orgPlayUrl;
    private String hlsIpSsecPlayUrl;
    private String hlsDomainPlayUrl;
    private String hlsIpSecPlayUrl;
    private String playTitle;//播放标题
    private String eduSubjectID;
    private String cwareUrl;
    /**
     * Both source types start at -1 until set.
     */
    private int    currentSourceType = -1;
    private int    targetSourceType  = -1;
    private boolean isLocal = false; //判断是否是本地播放还是网络播放
    private int     playStates; //播放状态
    private int     position;//播放的位置
    private int     duration;//播放的时长
    private int     startTime; //开始切割时间
    private int     endTime;// 结束时间

    private long startSysTime;
    private long endSysTime;
    private float speed;//播放的速率
    private String mediaType;//播放类型
    private String downloadPath;
    private String videoId;
    private String courseId;


    //用户信息
    private String uid;
    private boolean isVideo;
    private String androidId;
    private String videoName;
    private String cwID;
    private String cwareName;

    /**
     * Only playUrl is set, and the title stays null until setPlayTitle is called. Until then,
     * equals matches only the same instance and compareTo takes its null branches.
     */
    public PlayerItem(String playUrl){
        this.playUrl = playUrl;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public void setHlsDomainPlayUrl(String hlsDomainPlayUrl) {
        this.hlsDomainPlayUrl = hlsDomainPlayUrl;
    }

    public void setHlsIpSecPlayUrl(String hlsIpSecPlayUrl) {
        this.hlsIpSecPlayUrl = hlsIpSecPlayUrl;
    }

    public void setHlsIpSsecPlayUrl(String hlsIpSsecPlayUrl) {
        this.hlsIpSsecPlayUrl = hlsIpSsecPlayUrl;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setOrgPlayUrl(String orgPlayUrl) {
        this.orgPlayUrl = orgPlayUrl;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setTargetSourceType(int targetSourceType) {
        this.targetSourceType = targetSourceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * Object.clone copies each field, so the copy shares the same String references. Because the
     * class implements Cloneable the exception does not arise, but the signature still makes
     * callers handle it.
     */
    @Override
    public PlayerItem clone() throws CloneNotSupportedException {
        return (PlayerItem) super.clone();
    }

    /**
     * A null argument ranks below this item, and equal titles give 0. A null title ranks below any
     * non-null title and ties with another null title.
     */
    @Override
    public int compareTo(PlayerItem toBeCompare) {
        if (null == toBeCompare) {
            return 1; //传入为null时，当前对象恒大
        }
        if (this == toBeCompare || this.equals(toBeCompare)) {
            return 0;
        }
        if (null == this.playTitle) {
            if (null == toBeCompare.playTitle) {
                return 0;
            } else {
                return -1;
            }
        }

        if (null == toBeCompare.playTitle) {
            return 1;
        }
        // Each find takes leading non-digits, one digit run as group 1, and trailing non-digits,
        // so successive finds walk a title's digit runs from left to right.
        Pattern r = Pattern.compile("\\D*(\\d+)\\D*");
        Matcher matcher1 = r.matcher(this.playTitle);
        Matcher matcher2 = r.matcher(toBeCompare.playTitle);
        int last1 = 0;
        int last2 = 0;
        // Runs are compared pairwise, e.g. "Lesson 2 part" against "Lesson 10 part" compares 2
        // with 10 and returns -8, while plain string order would put "10" first.
        while (matcher1.find()) {  //标题必须有数字直到一个不满足
            String digital1 = matcher1.group(1);  //获取匹配的内容
            if (!matcher2.find())
                break;  //没有匹配到，说明课标题的数字连续性结束了
            String digital2 = matcher2.group(1);
            // The start of each matched group gives this number's position in each title.
            last1 = matcher1.start(1); //从当前位置开始匹配
            last2 = matcher2.start(1);
            //一部分分享相同的课程，不同的附加信息，先比较附加信息是否相同，再比较序号
            if (last1 == last2 && this.playTitle.substring(0, last1).equals(toBeCompare.playTitle.substring(0, last2))) {
                // At most five digits each keeps both values under 100000, so their difference
                // fits in an int; longer runs fall back to string order.
                if (digital1.length() > 5 || digital2.length() > 5) {   //避免超出范围
                    break;
                }
                long num1;
                long num2;
                try {
                    num1 = Long.parseLong(digital1);
                    num2 = Long.parseLong(digital2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }

                if (num1 == num2) {
                    continue;  //相同继续下一轮匹配
                } else {
                    // The sign orders the items; the magnitude is the numeric gap, not a fixed -1
                    // or 1.
                    return (int) (num1 - num2) ;
                }

            } else {    //没有不同信息在同一位置，不匹配，直接退出
                // Differing prefixes, such as "A 1" against "B 2", also fall back to string order.
                break;
            }
        }
        // Reached when the runs are used up, all tie, or cannot be compared; a title with no
        // digits compares purely as a string.
        return this.playTitle.compareTo(toBeCompare.playTitle) ;  //上面无法区分是用字符串格式本身是否相同进行简单比较
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCurrentSourceType() {
        return currentSourceType;
    }

    /**
     * Two items are equal when their titles are equal and non-null. Every other field is ignored,
     * so items that differ in URL or position still match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof PlayerItem) {
            PlayerItem item = (PlayerItem) obj;
            if (null == playTitle) return false;
            return this.playTitle.equals(item.playTitle);
        }
        return false;
    }

    /**
     * Consistent with equals: equal titles give equal hashes, and a null title hashes to 0.
     */
    @Override
    public int hashCode() {
        return playTitle == null ? 0 : playTitle.hashCode();
    }

    public String getCwID() {
        return cwID;
    }

    public String getCwareName() {
        return cwareName;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public String getHlsDomainPlayUrl() {
        return hlsDomainPlayUrl;
    }

    public String getHlsIpSecPlayUrl() {
        return hlsIpSecPlayUrl;
    }

    public String getHlsIpSsecPlayUrl() {
        return hlsIpSsecPlayUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getOrgPlayUrl() {
        return orgPlayUrl;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPosition() {
        return position;
    }

    public int getTargetSourceType() {
        return targetSourceType;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "PlayerItem{" +
                "playUrl='" + playUrl + '\'' +
                ", orgPlayUrl='" + orgPlayUrl + '\'' +
                ", hlsIpSsecPlayUrl='" + hlsIpSsecPlayUrl + '\'' +
                ", hlsDomainPlayUrl='" + hlsDomainPlayUrl + '\'' +
                ", hlsIpSecPlayUrl='" + hlsIpSecPlayUrl + '\'' +
                ", playTitle='" + playTitle + '\'' +
                ", eduSubjectID='" + eduSubjectID + '\'' +
                ", cwareUrl='" + cwareUrl + '\'' +
                ", currentSourceType=" + currentSourceType +
                ", targetSourceType=" + targetSourceType +
                ", isLocal=" + isLocal +
                ", playStates=" + playStates +
                ", position=" + position +
                ", duration=" + duration +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", startSysTime=" + startSysTime +
                ", endSysTime=" + endSysTime +
                ", speed=" + speed +
                ", mediaType='" + mediaType + '\'' +
                ", downloadPath='" + downloadPath + '\'' +
                ", videoId='" + videoId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", uid='" + uid + '\'' +
                ", isVideo=" + isVideo +
                ", androidId='" + androidId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", cwID='" + cwID + '\'' +
                ", cwareName='" + cwareName + '\'' +
                '}';
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * 0, because only strings and primitives are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: the Parcel constructor reads the same 29 values in
     * the same order. Adding, removing or reordering a field needs the same change in both places,
     * or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playUrl);
        dest.writeString(this.orgPlayUrl);
        dest.writeString(this.hlsIpSsecPlayUrl);
        dest.writeString(this.hlsDomainPlayUrl);
        dest.writeString(this.hlsIpSecPlayUrl);
        dest.writeString(this.playTitle);
        dest.writeString(this.eduSubjectID);
        dest.writeString(this.cwareUrl);
        dest.writeInt(this.currentSourceType);
        dest.writeInt(this.targetSourceType);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playStates);
        dest.writeInt(this.position);
        dest.writeInt(this.duration);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeLong(this.startSysTime);
        dest.writeLong(this.endSysTime);
        dest.writeFloat(this.speed);
        dest.writeString(this.mediaType);
        dest.writeString(this.downloadPath);
        dest.writeString(this.videoId);
        dest.writeString(this.courseId);
        dest.writeString(this.uid);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.androidId);
        dest.writeString(this.videoName);
        dest.writeString(this.cwID);
        dest.writeString(this.cwareName);
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCurrentSourceType(int currentSourceType) {
        this.currentSourceType = currentSourceType;
    }

    /**
     * Used by CREATOR to rebuild an item, including fields that have no setter here; its reads
     * must mirror writeToParcel exactly.
     */
    protected PlayerItem(Parcel in) {
        this.playUrl = in.readString();
        this.orgPlayUrl = in.readString();
        this.hlsIpSsecPlayUrl = in.readString();
        this.hlsDomainPlayUrl = in.readString();
        this.hlsIpSecPlayUrl = in.readString();
        this.playTitle = in.readString();
        this.eduSubjectID = in.readString();
        this.cwareUrl = in.readString();
        this.currentSourceType = in.readInt();
        this.targetSourceType = in.readInt();
        this.isLocal = in.readByte() != 0;
        this.playStates = in.readInt();
        this.position = in.readInt();
        this.duration = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.startSysTime = in.readLong();
        this.endSysTime = in.readLong();
        this.speed = in.readFloat();
        this.mediaType = in.readString();
        this.downloadPath = in.readString();
        this.videoId = in.readString();
        this.courseId = in.readString();
        this.uid = in.readString();
        this.isVideo = in.readByte() != 0;
        this.androidId = in.readString();
        this.videoName = in.readString();
        this.cwID = in.readString();
        this.cwareName = in.readString();
    }

    /**
     * Android uses this to rebuild items, and arrays of items, when they are read back from a
     * Parcel.
     */
    public static final Parcelable.Creator<PlayerItem> CREATOR = new Parcelable.Creator<PlayerItem>() {
        @Override
        public PlayerItem createFromParcel(Parcel source) {
            return new PlayerItem(source);
        }

        @Override
        public PlayerItem[] newArray(int size) {
            return new PlayerItem[size];
        }
    };
}
