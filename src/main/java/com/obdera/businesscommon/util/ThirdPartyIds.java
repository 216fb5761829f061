/*
 * Reads the channel id and the unionidValue entry through ChannelReader, printing and swallowing
 * any exception so callers get null instead of a failure.
 */
package com.obdera.businesscommon.util;

import android.content.Context;

import ext.channel.reader.util.ChannelReader;

/**
 * 渠道号等id的读取
 */

public class ThirdPartyIds {
    public static String getChannelId(Context context) {
        String ch = null;
        try {
            ch = ChannelReader.getChannel(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ch;
    }

    public static String getUnionId(Context context) {
        String unionid = null;
        try {
            unionid = ChannelReader.getValue(context, "unionidValue");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unionid;
    }
}
