/*
 * A serializable pair of string codes, a share type and a result flag, that ShareListenerHolder
 * posts on the event bus to report how a share ended.
 */
package com.obdera.businesscommon.share;

import java.io.Serializable;

/**
 * 分享实体类事件
 */

public class ShareEvent implements Serializable {

    private String shareFlag;//分享的结果 0：分享失败，1：分享成功
    private String shareType;//分享的类型 0：qq分享

    /**
     * Arguments come as type first and flag second, which is the reverse of the field order; a
     * completed share is posted as ("0", "1").
     */
    public ShareEvent(String shareType, String shareFlag) {
        this.shareType = shareType;
        this.shareFlag = shareFlag;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
