package com.obdera.dlupdate;

import app.download.model.DownloadFile;

/**
 * An update APK to download: its URL, its version name and the folder it goes to.
 */
public class UpdateFile extends DownloadFile {

    private String downloadpath;
    private String vername;
    private String targetPath;

    public String getDownloadpath() {
        return downloadpath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    public String getVername() {
        return vername;
    }

    public void setVername(String vername) {
        this.vername = vername;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }
}
