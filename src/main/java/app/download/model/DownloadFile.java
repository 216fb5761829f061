/*
 * A serializable record of one download, holding its URL, target path and file name, sizes,
 * progress, status and notification flags. equals decides whether two records describe the same
 * download. It tries the DownloadIndex first, then the URL, then the path and name pair. hashCode
 * returns a constant so that hash-based collections stay consistent with that shifting rule.
 */
package app.download.model;

import android.text.TextUtils;

import app.log2.DLLog;
import app.util2.StringUtils;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

public class DownloadFile implements Serializable {
    /**
     * Tag for the verbose logging that equals writes on each match attempt.
     */
    private static final String TAG = "DownloadService";

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if(null != obj && obj instanceof DownloadFile){
            DownloadFile target = (DownloadFile) obj;
            // When both sides carry an index, the index alone decides, even if their URLs differ;
            // if only one side has an index, the test falls through to the URL.
            if(null != this.downloadIndex && null != target.downloadIndex){
                DLLog.verbose(TAG, "downloadIndex : " + this.downloadIndex.equals(target.downloadIndex));
                isEqual = this.downloadIndex.equals(target.downloadIndex);
            }else if (!TextUtils.isEmpty(this.downloadUrl) && StringUtils.nullToEmpty(this.downloadUrl).equals(target.downloadUrl)){
                DLLog.verbose(TAG, "downloadUrl equal: " + this.downloadUrl);
                isEqual = true;
            }else if (!TextUtils.isEmpty(this.downloadPath) && !TextUtils.isEmpty(this.fileName)){
                // Reached only when this record's URL is empty or differs, for example path
                // "/sdcard/dl" with name "a.apk" matches any record with the same pair whatever
                // its URL.
                boolean result = this.downloadPath.equals(target.downloadPath) && this.fileName.equals(target.fileName);
                DLLog.verbose(TAG, "downloadUrl equal downloadPath: "+ result);
                if(this.downloadPath.equals(target.downloadPath) && this.fileName.equals(target.fileName)){
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }

    /**
     * equals may match on index, URL or path depending on which are set, so no single field
     * hashes consistently; all records share one hash value.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * 获取文件下载路径
     */
    @Getter
    private String downloadPath;
    /**
     * 下载文件的显示文本
     */
    @Getter
    @Setter
    private String displayName;
    /**
     * Starts at 0; the shown code only stores and prints it.
     */
    @Getter
    @Setter
    private int downloadStatus = 0;
    /**
     * 获取文件 ID
     */
    @Setter
    @Getter
    private DownloadIndex downloadIndex;
    /**
     * 获取文件大小
     */
    @Getter
    @Setter
    private long fileSize;
    /**
     * 获取文件下载大小
     */
    @Getter
    @Setter
    private long downloadSize;

    @Getter
    @Setter
    private int percent;
    /**
     * 是否显示通知栏
     */
    @Getter
    @Setter
    private boolean showNotification = true;

    /**
     * Defaults to true; it is only stored and printed here.
     */
    @Getter
    @Setter
    private boolean needQueue = true;
    /**
     * 获取文件名
     */
    @Getter
    @Setter
    private String fileName;
    /**
     * 参数：下载文件的 URL，如：http://files.example/abc/abc.jpg
     */
    @Getter
    @Setter
    private String downloadUrl;


    /**
     * Written by hand because the field has only a getter annotation; the path is stored exactly
     * as given.
     */
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Prints every field except displayName, and the index through its own toString.
     */
    @Override
    public String toString() {
        return "BaseFile{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", downloadPath='" + downloadPath + '\'' +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", percent=" + percent +
                ", showNotification=" + showNotification +
                ", needQueue=" + needQueue +
                ", downloadIndex=" + downloadIndex +
                ", fileName='" + fileName + '\'' +
                '}';
    }

    /**
     * Exposes the serialization version constant, which stays at 1 so records serialized earlier
     * still deserialize while the fields are compatible.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private static final long				serialVersionUID	= 1L;
}
