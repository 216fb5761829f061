/*
 * Saves a parsed handout response into the download directory and reads it back for offline use.
 * handleResponse records the PaperParams and routes each map entry by key: "timelist" goes to
 * saveTimeList, which writes timepoint.xml, and "paper" goes to savePaper, which writes paper.xml.
 * Other keys, such as "code", are ignored. Both save methods read the stored paperParams, so
 * handleResponse must run before them. The two load methods read the same two files, and only the
 * HTML is decrypted with the AES key.
 */
package paper.loader;

import com.obdera.dlbizplayer.paper.entity.PaperParams;
import com.obdera.dlbizplayer.paper.entity.TimePoint;
import com.obdera.dlconfig.dlutil.crypto.AesUtil;

import app.util2.FileUtil;
import app.util2.StringUtils;
import app.util2.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * 讲义数据处理 通用类 处理 timeList 和 paperhtml 的存储与加载
 */
public class PaperDataHandler {

    // 执行操作的 讲义参数
    private PaperParams paperParams;

    /**
     * Unknown keys fall through without error. The casts expect a list of TimePoint under
     * "timelist" and a String under "paper".
     */
    private void dispatchResult(String key, Object object) throws PaperLoadException {
        switch (key) {
            case "timelist":
                saveTimeList((List<TimePoint>) object);
                break;
            case "paper":
                savePaper((String) object);
                break;

            default:
                break;
        }
    }

    protected String loadLocalHtml(String loadPath, String encryptionKey) throws PaperLoadException {
        String html = "";

        // A blank path or key returns "" instead of throwing.
        if (StringUtils.isBlank(loadPath) || StringUtils.isBlank(encryptionKey)) {
            return html;
        }
        File file = new File(loadPath + File.separator + "paper.xml");
        // A missing paper.xml is an error (code 6). loadLocalTimeList, in contrast, returns null
        // when timepoint.xml is missing.
        if (!file.exists()) {
            throw new PaperLoadException(6, "getHtml is fail,because : " + loadPath + File.separator + "paper.xml" + " Non-exists", "获取本地讲义文本信息失败");
        }

        try (InputStream inputStream = new FileInputStream(file)) {

            // The whole file is read as text and decrypted with the key. Any read or decrypt
            // failure is reported as code 6.
            html = AesUtil.decryptString(encryptionKey, XmlUtil.readStream(inputStream));


        } catch (Exception e) {
            e.printStackTrace();
            throw new PaperLoadException(6, "getHtml is fail,because : " + e.toString(), "获取本地讲义文本信息失败");

        }

        return html;
    }

    protected List<TimePoint> loadLocalTimeList(String loadPath, String encryptionKey) throws PaperLoadException {
        List<TimePoint> timeList = null;
        // The key is checked only for blankness. timepoint.xml is parsed as plain XML without
        // decryption.
        if (StringUtils.isBlank(loadPath) || StringUtils.isBlank(encryptionKey)) {
            return null;
        }

        File timePointFile = new File(loadPath + File.separator, "timepoint.xml");
        try {

            if (timePointFile.exists()) {
                try (InputStream is = new FileInputStream(timePointFile)) {
                    String xmlStr = XmlUtil.readStream(is);
                    Document document = XmlUtil.parseXml(xmlStr);
                    // parseTimeList returns null when it cannot parse, so a corrupt file gives
                    // null here, just like a missing one. Code 7 comes only from reading the file
                    // or building the Document.
                    timeList = PaperXmlUtil.parseTimeList(document);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            throw new PaperLoadException(7, "getTimeList is fail,because is " + e.toString(), "获取本地讲义时间点失败");
        }
        return timeList;

    }

    /**
     * Writes paper.xml into the download path, beside timepoint.xml, where loadLocalHtml reads it.
     * paperParams must already be set by handleResponse.
     */
    protected void savePaper(String html) throws PaperLoadException {
        PaperXmlUtil.writePaperFile(paperParams.getDownloadPath(), html, paperParams.getEncryptionKey());

    }

    // 处理结果 并且写入到文件中
    public void handleResponse(Map<String, Object> stringObjectMap, PaperParams paperParams) throws PaperLoadException {
        this.paperParams = paperParams;
        Map<String, Object> result = stringObjectMap;
        // Map order decides which file is written first. The two saves do not depend on each
        // other.
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            String key = entry.getKey();
            dispatchResult(key, result.get(key));
        }
    }


    protected void saveTimeList(List<TimePoint> timeList) throws PaperLoadException {
        // Creates the directory before the existence check, so the write below has somewhere to
        // go.
        FileUtil.createDirectory(paperParams.getDownloadPath());
        String timePointPath = paperParams.getDownloadPath() + File.separator + "timepoint.xml";
        File f = new File(timePointPath);

        // An existing timepoint.xml is kept and the new list is dropped. A null list reaches
        // writeTimeList only when no file exists, and it then fails with code 10.
        if (!f.exists()) {
            PaperXmlUtil.writeTimeList(timeList, f);
        }
    }
}
