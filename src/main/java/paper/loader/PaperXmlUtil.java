/*
 * Static XML helpers for handout data. parseResponse turns a server reply into a map holding a
 * return code, the joined handout HTML and a list of TimePoint spans. writeTimeList and
 * parseTimeList store and read those spans as the timepoint.xml DOM file, and writePaperFile
 * stores the HTML, AES-encrypted when a key is given, as paper.xml. findTimePointId and
 * findTimeStart map between a playback value and a point's id. The writer and the readers share
 * the tag names timeNode, timestart, timeEnd and id, so a change on one side needs the same change
 * on the other. Failures come out as PaperLoadException with a numeric code, except in
 * writePaperFile, which logs, and parseTimeList, which returns null.
 */
package paper.loader;

import android.text.TextUtils;
import android.util.Xml;

import com.obdera.dlbizplayer.paper.entity.TimePoint;
import com.obdera.dlconfig.dlutil.crypto.AesUtil;

import app.util2.StreamUtil;
import app.util2.StringUtils;
import app.util2.TimeUtils;

import player.log.PlayerLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PaperXmlUtil {

    /**
     * 根据playId 返回正在播放的 TimePoint 的ID
     *
     * @param timePoints 时间点列表
     * @param playId     播放进度对比值
     * @return 参数列表的ID
     */
    public static String findTimePointId(List<TimePoint> timePoints, int playId) {
        // Scans in list order and returns the first match, so overlapping spans resolve to the
        // earlier point. A null list or no match gives "".
        if (timePoints != null) {
            for (TimePoint timePoint : timePoints) {
                int start = timePoint.getStart();
                int end = timePoint.getEnd();

                // && binds tighter than ||, so a point matches when start <= playId < end, or
                // whenever its end is 0. Example: with spans [0,30) and [30,75), playId 30 matches
                // the second span, and 75 matches neither.
                if (playId >= start && playId < end || end == 0) {
                    return timePoint.getId();
                }
            }
        }
        return "";
    }


    /**
     * Returns the text of the first child of the first node in the list. It returns "" when the
     * list is empty or that node has no child, and later matches are ignored.
     */
    private static String getNodeText(NodeList nodeList) {
        Node node = nodeList.item(0);
        if (node == null || node.getFirstChild() == null) {
            return "";
        }
        return node.getFirstChild().getNodeValue();
    }

    /**
     * 根据时间点ID 返回该时间点的开始位置
     *
     * @param timePoints 时间点列表
     * @param timeId     时间点ID
     * @return 时间点的开始位置, 未找到时为 0
     */
    public static int findTimeStart(List<TimePoint> timePoints, String timeId) {
        // The padding width is taken from the first point's id alone.
        if (timePoints != null) {
            if (timePoints.size() > 0) {
                String temp = timePoints.get(0).getId();
                // When the stored ids are one to three characters longer, zeros are inserted after
                // "node". Example: first id "node005" (7 chars) against timeId "node5" (5 chars)
                // differs by 2, so timeId becomes "node005". replace rewrites every "node" in the
                // string, and any other length difference leaves timeId as it is.
                if (temp.length() - timeId.length() == 1) {
                    timeId = timeId.replace("node", "node0");
                } else if (temp.length() - timeId.length() == 2) {
                    timeId = timeId.replace("node", "node00");
                } else if (temp.length() - timeId.length() == 3) {
                    timeId = timeId.replace("node", "node000");
                }
            }

            if (timePoints.size() > 0) {
                for (TimePoint timePoint : timePoints) {
                    // Exact, case-sensitive comparison, where the first equal id wins.
                    String id = timePoint.getId();

                    //如果存在该时间点,则返回时间点的开始位置
                    if (id.equals(timeId)) {
                        return timePoint.getStart();
                    }
                }
            }

        }

        // A null or empty list also gives 0, the same as a point that starts at 0.
        return 0;
    }


    /**
     * 解析 XML 的 timepoints
     *
     * @param timeNodeList timenode list
     * @return 返回 timePoints
     */
    private static List<TimePoint> parseTimePoints(NodeList timeNodeList) {
        // Elements without text for any of id, timestart or timeEnd are skipped instead of failing
        // the whole list.
        List<TimePoint> timePointList = new ArrayList<>();

        if (timeNodeList == null && timeNodeList.getLength() == 0) {
            return timePointList;
        }

        for (int i = 0; i < timeNodeList.getLength(); i++) {
            Element element = (Element) timeNodeList.item(i);
            if (element == null) {
                continue;
            }

            // getElementsByTagName searches all descendants, and only the first match of each tag
            // supplies the value.
            NodeList timeIdList = element.getElementsByTagName("id");

            NodeList timeStartList = element.getElementsByTagName("timestart");

            NodeList timeEndList = element.getElementsByTagName("timeEnd");

            if (timeIdList == null || timeStartList == null || timeEndList == null) {
                continue;
            }

            String timeId = getNodeText(timeIdList);
            String timeStart = getNodeText(timeStartList);
            String timeEnd = getNodeText(timeEndList);

            if (!StringUtils.isNotEmpty(timeId)) {
                continue;
            }
            if (!StringUtils.isNotEmpty(timeStart)) {
                continue;
            }
            if (!StringUtils.isNotEmpty(timeEnd)) {
                continue;
            }

            // A value with a quote anywhere is treated as wrapped in quotes and loses its first
            // and last characters. For example, "\"node01\"" becomes node01.
            if (timeId.contains("\"")) {
                timeId = timeId.substring(1, timeId.length() - 1);
            }

            if (timeStart.contains("\"")) {
                timeStart = timeStart.substring(1, timeStart.length() - 1);
            }
            if (timeEnd.contains("\"")) {
                timeEnd = timeEnd.substring(1, timeEnd.length() - 1);
            }

            // writeTimeList writes these fields with TimeUtils.formatDuration, so the
            // formatDuration and parseDurationSeconds formats must stay in step for a saved file
            // to read back correctly.
            TimePoint timePoint = new TimePoint(timeId, TimeUtils.parseDurationSeconds(timeStart)
                    , TimeUtils.parseDurationSeconds(timeEnd));

            timePointList.add(timePoint);
        }


        return timePointList;

    }


    /**
     * Integer division truncates toward zero, so 1999 gives 1 and -1500 gives -1. Results beyond
     * int range wrap in the cast.
     */
    public static int millisToSeconds(long i) {
        return (int) (i / 1000);
    }

    /**
     * Pull-parses the reply in one pass. The caller passes null for result, and the map is created
     * at START_DOCUMENT, the parser's first event after setInput, before any put below.
     */
    private static Map<String, Object> parseResponseContent(Map<String, Object> result, XmlPullParser xmlPullParser) throws Exception {
        if (xmlPullParser == null) {
            throw new PaperLoadException(2, "parse Paper and time_list fail , because XmlPullParser is empty", "解析讲义失败");
        }
        int event = xmlPullParser.getEventType();

        List<TimePoint> timeList = new ArrayList<>();
        TimePoint timePoint = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    result = new HashMap<>(16);
                    break;
                case XmlPullParser.START_TAG:
                    // The ReturnCode text is stored as a String under "code". PaperManager treats
                    // "0" as a failed request.
                    if ("ReturnCode".equalsIgnoreCase(xmlPullParser.getName())) {
                        // 这里的 code码
                        result.put("code", xmlPullParser.nextText());
                    } else if ("ReturnHTML".equalsIgnoreCase(xmlPullParser.getName())) {
                        StringBuffer paperHtml = new StringBuffer();

                        // 读到下一个 ReturnHTML 标签为止
                        int innerEvent = xmlPullParser.next();
                        // Consumes events until the next tag event named ReturnHTML, normally its
                        // end tag, collecting points and HTML on the way.
                        while (innerEvent == XmlPullParser.TEXT || !"ReturnHTML".equalsIgnoreCase(xmlPullParser.getName())) {
                            switch (innerEvent) {
                                case XmlPullParser.START_TAG:
                                    //循环取出数据
                                    if ("node".equalsIgnoreCase(xmlPullParser.getName())) {
                                        // Each node element starts a new TimePoint, and nodeid and
                                        // videotime fill the current one. Those tags therefore
                                        // have to come after a node start tag.
                                        timePoint = new TimePoint();
                                    } else if ("nodeid".equalsIgnoreCase(xmlPullParser.getName())) {
                                        timePoint.setId(xmlPullParser.nextText());
                                    } else if ("timestart".equalsIgnoreCase(xmlPullParser.getName())) {
                                        // The timestart text is read and thrown away, and only
                                        // videotime sets times.
                                        xmlPullParser.nextText();
                                    } else if ("videotime".equalsIgnoreCase(xmlPullParser.getName())) {
                                        // 设置当前point的start 以及 上一个点的 end
                                        int videoTime = Integer.valueOf(xmlPullParser.nextText());
                                        // A point's start is its videotime, and the previous
                                        // point's end is set to the same value, so consecutive
                                        // points tile the timeline. Example: videotimes 0, 30 and
                                        // 75 give [0,30), [30,75) and a last point whose end is
                                        // never set here. A non-numeric videotime throws, and
                                        // parseResponse turns that into code 2.
                                        timePoint.setStart(videoTime);
                                        int size = timeList.size();
                                        if (size > 0) {
                                            timeList.get(size - 1).setEnd(videoTime);
                                        }
                                    } else if ("nodeText".equalsIgnoreCase(xmlPullParser.getName())) {
                                        // The text of every nodeText element is appended in
                                        // document order, with no separator, to build the handout
                                        // HTML.
                                        paperHtml.append(xmlPullParser.nextText());
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if ("node".equalsIgnoreCase(xmlPullParser.getName())) {
                                        // A point joins the list only at its closing node tag. The
                                        // next point's videotime then sets its end through
                                        // timeList.
                                        timeList.add(timePoint);
                                    }
                                    break;
                            }

                            innerEvent = xmlPullParser.next();
                        }

                        // 放入html
                        result.put("paper", paperHtml.toString());
                        // Both keys are added only when a ReturnHTML element occurs. Otherwise the
                        // map holds at most "code", and PaperDataHandler saves nothing.
                        result.put("timelist", timeList);
                    }
                    break;
            }
            event = xmlPullParser.next();
        }

        return result;
    }

    /**
     * Exceptions caught here are rethrown as a new PaperLoadException with code 2, replacing any
     * inner code and user message.
     */
    public static Map<String, Object> parseResponse(String response) throws PaperLoadException {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            if (TextUtils.isEmpty(response)) {
                throw new PaperLoadException(2, "parsePaperTimeList is fail,because html is null", "讲义html片段为空");
            }
            if (xmlPullParser == null) {
                throw new PaperLoadException(2, "parsePaperTimeList is fail,because parser is null", "解析时间点失败,实例化解析器失败");
            }
            // The text is encoded as UTF-8 and the parser is told the same charset, so non-ASCII
            // HTML passes through intact.
            InputStream is = new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8));
            xmlPullParser.setInput(is, "UTF-8");

            return parseResponseContent(null, xmlPullParser);
        } catch (Exception e) {
            throw new PaperLoadException(2, "parsePaperTimeList is fail , because is :" + e.toString(), "解析讲义时间点失败");
        }


    }

    // 解析失败时返回 null
    public static List<TimePoint> parseTimeList(Document timeListXml) throws PaperLoadException {
        try {
            try {
                Element e = timeListXml.getDocumentElement();

                if (e == null) {
                    return null;
                }

                // The lower-case timenode name is tried only when no timeNode element exists.
                NodeList timeNodeList = e.getElementsByTagName("timeNode");
                if (timeNodeList == null || timeNodeList.getLength() == 0) {

                    timeNodeList = e.getElementsByTagName("timenode");
                }
                if (timeNodeList == null) {
                    return null;
                }
                return parseTimePoints(timeNodeList);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new PaperLoadException(5, "parseTimeList is fail because : " + ex.toString(), "解析时间点失败");
            }
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Plain int multiplication, so inputs above 2,147,483 seconds overflow and wrap.
     */
    public static int secondsToMillis(int i) {
        return i * 1000;
    }

    /**
     * 将时间点写入文件
     *
     * @param timePointList 时间点列表
     * @param file          写入的文件
     */
    public static void writeTimeList(List<TimePoint> timePointList, File file) throws PaperLoadException {

        // 这里需要 对 timePonintList 的判空
        if (timePointList == null) {
            // Only null is rejected. An empty list still writes a file with an empty ret root.
            throw new PaperLoadException(10, "serializeTimeList is fail,because : timeList is empty", "生成时间点失败");
        }
        XmlSerializer serializerXml;
        FileOutputStream fileOutputStream = null;

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            serializerXml = Xml.newSerializer();
            fileOutputStream = new FileOutputStream(file);
            serializerXml.setOutput(fileOutputStream, "UTF-8");
            // Produces ret > timeNode > (timestart, timeEnd, id) for each point, the layout
            // parseTimeList and parseTimePoints read back.
            serializerXml.startDocument("UTF-8", Boolean.valueOf(true));
            serializerXml.startTag("", "ret");
            int size = timePointList.size();

            for (int i = 0; i < size; ++i) {
                serializerXml.startTag("", "timeNode");
                serializerXml.startTag("", "timestart");
                serializerXml.text(TimeUtils.formatDuration(timePointList.get(i).getStart()));
                serializerXml.endTag("", "timestart");
                serializerXml.startTag("", "timeEnd");
                serializerXml.text(TimeUtils.formatDuration(timePointList.get(i).getEnd()));
                serializerXml.endTag("", "timeEnd");
                serializerXml.startTag("", "id");
                serializerXml.text(timePointList.get(i).getId());
                serializerXml.endTag("", "id");
                serializerXml.endTag("", "timeNode");
            }

            serializerXml.endTag("", "ret");
            serializerXml.endDocument();
            fileOutputStream.flush();
            fileOutputStream.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            StreamUtil.closeQuietly(fileOutputStream);
            // On failure, the stream is closed and the partial file deleted, so saveTimeList's
            // exists check does not keep a half-written file.
            file.delete();
            throw new PaperLoadException(3, "serializeTimeList is fail,because :" + e.toString(), " 生成时间点失败");


        }


    }

    /**
     * 将讲义内容写入文件 并生成paper.xml文件, 有秘钥时先加密
     *
     * @param path       下载路径
     * @param ciphertext 讲义内容
     * @param encrypKey  秘钥
     */
    public static void writePaperFile(String path, String ciphertext, String encrypKey) {
        // Nothing is written when the path or the content is empty.
        if (StringUtils.isNotEmpty(path)) {
            if (StringUtils.isNotEmpty(ciphertext)) {
                File dir = new File(path);
                if (!dir.exists()) {
                    // mkdir creates only the last path segment, so the parent directory must
                    // already exist.
                    dir.mkdir();
                }
                String paperFilePath = path + File.separator + "paper.xml";
                File f = new File(paperFilePath);
                // A paper.xml that is already present is kept, and the new content is discarded.
                if (!f.exists()) {
                    FileOutputStream os = null;
                    try {

                        f.createNewFile();

                        String content = ciphertext;
                        // Without a key, the text is written as is. loadLocalHtml returns "" for a
                        // blank key, so it never reads such a file back.
                        if (StringUtils.isNotEmpty(encrypKey)) {
                            content = AesUtil.encryptString(encrypKey, ciphertext);
                        }
                        os = new FileOutputStream(f);

                        // getBytes() uses the platform default charset.
                        os.write(content.getBytes());
                        os.flush();
                        os.close();

                    } catch (Exception e) {
                        // Errors are logged, not thrown, and the partial file is deleted, so
                        // savePaper never sees a write failure.
                        StreamUtil.closeQuietly(os);
                        f.delete();
                        e.printStackTrace();
                        PlayerLog.error("PaperUtil", "writeFile is fail,because : " + "file path is empty. path is" + path, e);
                    }
                }
            }
        }
    }


}
