/*
 * Maps a video id to its lookup key by trimming surrounding whitespace, with null becoming an
 * empty string; encode returns the same key.
 */
package com.obdera.zhongjiaxie.util;

/**
 * 课程数据里的 videoID 与播放项 videoId（课件节点 NodeID）对应的键：两者同值，去掉首尾空白后比较
 */
public class VideoKeyUtil {

    public static String getVideoKey(String videoId) {
        return videoId == null ? "" : videoId.trim();
    }

    public static String encode(String videoId) {
        return getVideoKey(videoId);
    }
}
