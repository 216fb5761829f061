// Stand-in for the in-house upload SDK com.obdera.dluploadfile (not published anywhere): only the
// member DlUploadLog calls. No upload service is known to it, so every upload ends in onError
// and the caller keeps its logs for a later try.
package com.obdera.dluploadfile;

import java.io.File;
import java.io.FileNotFoundException;

import io.reactivex.Observable;

public class DLUpload {

    /**
     * Would emit the URL the file was uploaded to.
     */
    public Observable<String> uploadResultForUrl(File file) {
        if (file == null || !file.isFile()) {
            return Observable.error(new FileNotFoundException(String.valueOf(file)));
        }
        return Observable.error(new UnsupportedOperationException("no upload service for " + file.getName()));
    }
}
