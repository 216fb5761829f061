/*
 * Base for sources that play a downloaded file. After the inherited play url check, the file-check
 * mapper looks for videofile.mp4 under the item's download path. If the file is absent it tries
 * the other of sdcard0 and sdcard1, and it emits the found path in place of the url. The path is
 * also kept in localFilePath for later mappers. createPlayUrlObservable returns whatever a
 * subclass builds on createSourceObservable, and isValidFile gives a rough content check on the
 * first 100 bytes.
 */
package app.playurl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlplayer.domain.PlayerItem;

import player.log.PlayerLog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Local Proxy/Normal PlayUrl Source base help clazz
 */
abstract class LocalPlayUrl extends BasePlayUrl {
    /**
     * Set only when the file check succeeds, so it stays null until then; LocalProxyPlayUrl reads
     * it in the mappers that follow.
     */
    String localFilePath;

    LocalPlayUrl(PlayerItem item) {
        super(item);
    }

    @Override
    protected Observable<String> createSourceObservable() {
        return super.createSourceObservable().flatMap(buildFileCheckMapper());
    }

    @NonNull
    private Function<String, Observable<String>> buildFileCheckMapper() {
        return new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String s) {
                boolean result = false;
                // Example: download path "/mnt/sdcard0/c7" gives "/mnt/sdcard0/c7/videofile.mp4";
                // if that is not a regular file, "/mnt/sdcard1/c7/videofile.mp4" is tried once.
                String filePath = playerItem.getDownloadPath() + File.separator + "videofile.mp4";
                try {
                    if (TextUtils.isEmpty(playerItem.getDownloadPath())) {
                        result = false;
                    } else {
                        File downloadFile = new File(filePath);
                        result = downloadFile.exists() && downloadFile.isFile();
                        if (!result) {
                            if (filePath.contains("sdcard0")) {
                                filePath = filePath.replace("sdcard0", "sdcard1");
                            } else if (filePath.contains("sdcard1")) {
                                filePath = filePath.replace("sdcard1", "sdcard0");
                            }
                            downloadFile = new File(filePath);
                            result = downloadFile.exists() && downloadFile.isFile();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }

                if (result) {
                    localFilePath = filePath;
                    return Observable.just(filePath);
                }
                // Error 1002 covers an empty download path as well as neither card path holding
                // the file.
                return Observable.error(new PlayUrlException(1002, "BaseLocalPlayUrl checkDownloadFile: download file is dropped！"));
            }
        };
    }

    @Override
    protected Observable<String> createPlayUrlObservable() {
        return createSourceObservable();
    }

    static boolean isValidFile(String filePath) {
        // Counts zero bytes among the first 100, and 20 or more marks the file invalid. Bytes that
        // a short read leaves unfilled stay zero, so a file of 80 bytes or fewer fails. A file
        // that cannot be opened or read is reported valid, because result starts true.
        boolean result = true;
        try (RandomAccessFile accessFile = new RandomAccessFile(new File(filePath), "r")) {
            byte[] bs = new byte[100];
            accessFile.read(bs, 0, 100);
            int count = 0;
            for (int j = 0; j < 100; j++) {
                if (bs[j] == 0) {
                    count += 1;
                }
            }
            result = count < 20;
        } catch (IOException e) {
            e.printStackTrace();
            PlayerLog.warn("BaseLocalPlayUrl", "checkNewProxyFile: " + e.toString());
        }
        return result;
    }
}
