/*
 * Handles local file work: creating and deleting directories, splitting paths, copying files, and
 * writing streams or text. Stream writing runs through one chain, copyFileTo to writeFile to
 * writeFileMode to writeStream, which overwrites or appends and closes both streams. copyFile and
 * writeText print errors and return false, while the writeStream chain wraps I/O errors in
 * RuntimeException.
 */
package app.util2;

import com.obdera.dlconfig.dlutil.crypto.AesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

public class FileUtil {
    private static final ReentrantLock lock = new ReentrantLock();

    public static void createDirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Overwrites the target if it already exists. A missing source makes the FileInputStream
     * constructor fail, and false is returned.
     */
    public static boolean copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[7168];
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFileTo(String sourceFilePath, String targetFilePath) {
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(sourceFilePath);
        } catch (FileNotFoundException e) {
            // A missing source becomes an unchecked exception instead of a false result, so
            // callers must catch it.
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        return writeFile(targetFilePath, inputStream);
    }

    public static boolean createDirectory(String path) {
        // Rejects an empty path and one whose last segment is the literal text null, such as
        // /data/null. It also returns false when the path already exists, so false does not mean
        // the directory is absent.
        if (!StringUtils.isNotEmpty(path) || "null".equals(path.substring(path.lastIndexOf("/") + 1))) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return false;
        }
        return file.mkdirs();
    }

    public static void deleteRecursively(String path) {
        File f = new File(path);
        if (f.exists()) {
            if (f.isFile()) {
                // A file is first renamed to its path plus the current milliseconds, then deleted
                // under that new name.
                File delete = new File(f.getAbsolutePath() + System.currentTimeMillis());
                f.renameTo(delete);
                delete.delete();
                return;
            }
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                // Children are removed first because File.delete fails on a non-empty directory. A
                // null listFiles result is treated as having no children.
                for (int i = 0, length = files == null ? 0 : files.length; i < length; i++) {
                    deleteRecursively(files[i].getAbsolutePath());
                }
                f.delete();
            }
        }
    }

    public static String getFileName(String filePath) {
        String temp;
        if (StringUtils.isBlank(filePath)) {
            return filePath;
        }
        // Example on Android, where the separator is /: /a/b/c.txt gives c.txt, and a path with no
        // separator is returned unchanged.
        int index = filePath.lastIndexOf(File.separator);
        if (index != -1) {
            temp = filePath.substring(index + 1);
        } else {
            temp = filePath;
        }
        return temp;
    }

    public static String getParentPath(String filePath) {
        String temp;
        if (StringUtils.isBlank(filePath)) {
            return filePath;
        }
        int index = filePath.lastIndexOf(File.separator);
        if (index == -1) {
            temp = "";
        } else {
            temp = filePath.substring(0, index);
        }
        return temp;
    }

    public static boolean isFile(String filePath) {
        if (StringUtils.isNullOrBlank(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    public static boolean createParentDir(String path) {
        String parentPath = getParentPath(path);
        // A bare file name has an empty parent, so false is returned and nothing is created.
        if (StringUtils.isBlank(parentPath)) {
            return false;
        }
        File file = new File(parentPath);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    public static boolean renameFile(String original, String target) {
        if (!StringUtils.isNotEmpty(original) || !StringUtils.isNotEmpty(target)) {
            return false;
        }
        return new File(original).renameTo(new File(target));
    }

    /**
     * Creates the parent directory first, then copies in 1024-byte chunks. The finally block
     * closes both the output and the caller's input stream, whether or not the copy succeeds.
     */
    public static boolean writeStream(File file, InputStream inputStream, boolean isAppend) {
        FileOutputStream fos = null;
        try {
            try {
                createParentDir(file.getAbsolutePath());
                fos = new FileOutputStream(file, isAppend);
                byte[] b = new byte[1024];
                while (true) {
                    int i = inputStream.read(b);
                    if (i == -1) {
                        break;
                    }
                    fos.write(b, 0, i);
                }
                fos.flush();
                return true;
            } catch (FileNotFoundException e) {
                // I/O failures escape as RuntimeException, so this method either returns true or
                // throws.
                throw new RuntimeException("FileNotFoundException occurred. ", e);
            } catch (IOException e2) {
                throw new RuntimeException("IOException occurred. ", e2);
            }
        } finally {
            StreamUtil.closeQuietly(fos);
            StreamUtil.closeQuietly(inputStream);
        }
    }

    public static boolean writeFile(String filePath, InputStream inputStream) {
        return writeFileMode(filePath, inputStream, false);
    }

    /**
     * When model is true the file is appended to, and when it is false the file is overwritten.
     */
    public static boolean writeFileMode(String filePath, InputStream inputStream, boolean model) {
        File file = null;
        if (filePath != null) {
            file = new File(filePath);
        }
        return writeStream(file, inputStream, model);
    }

    public static boolean writeText(String filePath, String content, String publicKey) {
        if (StringUtils.isNotEmpty(filePath) && StringUtils.isNotEmpty(content)) {
            File file = new File(filePath);
            try {
                // A non-empty publicKey encrypts the content with AesUtil.encryptString before
                // writing, and an empty one writes the text as is. Bytes use the platform default
                // charset, and any existing file is overwritten.
                String c = StringUtils.isNotEmpty(publicKey) ? AesUtil.encryptString(publicKey, content) : content;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    byte[] bytes = c.getBytes();
                    out.write(bytes);
                    out.flush();
                    out.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // An empty path or empty content writes nothing and returns false.
        return false;
    }
}
