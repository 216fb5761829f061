// Stand-in for the in-house upload SDK com.obdera.dluploadfile (not published anywhere): only the
// member DlUploadLog calls. It POSTs the file to the upload service of the stand-in server
// (stubs/server/java/standin/log, http://upload.example/upload?name=<file name>) and emits the
// URL the service answers with; any failure ends in onError.
package com.obdera.dluploadfile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.reactivex.Observable;

public class DLUpload {

    private static final String UPLOAD_URL = "http://upload.example/upload";

    /**
     * Emits the URL the file was uploaded to.
     */
    public Observable<String> uploadResultForUrl(File file) {
        if (file == null || !file.isFile()) {
            return Observable.error(new FileNotFoundException(String.valueOf(file)));
        }
        return Observable.fromCallable(() -> upload(file));
    }

    private static String upload(File file) throws IOException {
        URL url = new URL(UPLOAD_URL + "?name=" + URLEncoder.encode(file.getName(), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(Files.readAllBytes(file.toPath()));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("upload failed: HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } finally {
            connection.disconnect();
        }
    }
}
