/*
 * Uploads a user's locally stored study time records to the server as an XML POST through Volley.
 * All the work starts in the constructor. When the network is up and the user has stored rows, it
 * builds the XML from a cursor and queues an XmlResponseRequest. The response arrives at the
 * listeners below, which clear the local records only when the server answers with code 1. The
 * listeners are field initializers, but they read userId only when a response arrives, after the
 * constructor has set it.
 */
package com.obdera.zhongjiaxie.study.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Xml;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.businesscommon.util.DeviceIdCache;
import com.obdera.dlbizplayer.studyrecord.RecordDbManager;
import com.obdera.dlconfig.dlutil.crypto.Md5Util;
import com.obdera.zhongjiaxie.studytime.StudyTimeDao;
import com.obdera.zhongjiaxie.account.db.UserDao;
import app.util2.TimeUtils;
import com.obdera.zhongjiaxie.login.bean.User;

import app.log2.DLLog;
import app.util2.AssetConfig;
import app.util2.DateUtil;
import app.util2.NetworkUtils;
import app.volley.gateway.VolleyClient;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * 学习记录——同步到服务器
 */
public class StudyTimeUploader {
    /**
     * The same tag serves for log lines and for queueing the request in Volley.
     */
    private final String uploadTag = "UploadTimePoint"; // 同步学习时长这个请求的标签
    private LoadCallback<Map<String, String>> callback; // 同步完成的回调
    private Response.Listener<Map<String, String>> successListener = new Response.Listener<Map<String, String>>() {
        @Override
        public void onResponse(Map<String, String> map) {
            // code is "1" only when parseResponseXml found a Code element whose text is 1. A reply
            // that couldn't be parsed has no code key and also lands in the failure branch.
            if ("1".equals(map.get("code"))) {
                // 上传成功后删除该用户已上传的数据
                StudyTimeDao.deleteByUser(userId);
                // This delete is called with null selection and arguments, unlike the user-scoped
                // delete above.
                RecordDbManager.getInstance().delete("STUDY_RECORD", null, null);
                if (callback != null) {
                    callback.onSuccess(map);
                }
                DLLog.logVerbose(uploadTag, "同步学习时长成功");
            } else {
                DLLog.logError(uploadTag, "同步学习时长失败");
                if (callback != null) {
                    callback.onError();
                }
            }
        }
    };
    /**
     * Network and HTTP failures are reported the same way as a rejected upload, and the local
     * records stay in place.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            DLLog.logError(uploadTag, "同步学习时长失败");
            if (callback != null) {
                callback.onError();
            }
        }
    };
    private String userId;
    private String batchId;


    public StudyTimeUploader(Context context, String userId, String batchId) {
        this.userId = userId;
        this.batchId = batchId;

        if (NetworkUtils.isNetworkAvailable(context)) {
            if (StudyTimeDao.existsForUser(userId)) {
                // 查询用户的学习记录
                Cursor cursor = StudyTimeDao.queryByUser(userId);
                // The endpoint comes from the POST_STUDY_TIME property that AssetConfig loads.
                String postStudyTime = AssetConfig.getInstance().loadProperties().getProperty("POST_STUDY_TIME");
                Uri uri = Uri.parse(postStudyTime);
                String s = uri.buildUpon().toString();
                XmlResponseRequest request = new XmlResponseRequest(s, successListener, errorListener);
                String string = buildStudyRecordXml(cursor, context, userId, batchId, "StudyRecord");
                String xml = "" + string;
                // The XML travels as params[0], which XmlResponseRequest.getBody() sends as the
                // POST body.
                request.setParams(new String[]{string});
                VolleyClient.getInstance().addToQueueWithTag(request, uploadTag);
            }
        }
    }


    /**
     * 根据cursor生成学习记录xml
     */
    public static String buildStudyRecordXml(Cursor cursor, Context context, String uid, String batchId, String rootTag) {
        // Writes the user, device and signing fields, then one Course element per cursor row under
        // rootTag, all wrapped in ret. Each column becomes a child element named after that
        // column.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            User user = UserDao.getUser();
            // 创建序列化器
            XmlSerializer serializer = Xml.newSerializer();
            String uuid = DeviceIdCache.getDeviceId(context);
            // Pkey is the MD5 of a fixed prefix followed by batchId, uid, this send time, the
            // device ID and "1", the same value sent as DeviceType. SendTime and Pkey therefore
            // share this one timestamp.
            String sendTime = DateUtil.formatDateTime(new Date());
            // 生成用于请求的pkey
            String pKey = Md5Util.getMD5("YOUR_PKEY_SALT" + batchId + uid + sendTime + uuid + "1");
            // 设置输出位置
            serializer.setOutput(os, "UTF-8");
            // 根节点开始
            serializer.startDocument(null, Boolean.valueOf(true));
            serializer.startTag("", "ret");
            serializer.startTag("", "OutSystemSign");
            // A missing user or a missing sign is sent as an empty element rather than being left
            // out.
            serializer.text(user == null || user.getOutSystemSign() == null ? "" : user.getOutSystemSign());
            serializer.endTag("", "OutSystemSign");
            serializer.startTag("", "DeviceID");
            serializer.text(uuid);
            serializer.endTag("", "DeviceID");
            serializer.startTag("", "DeviceType");
            serializer.text("1");
            serializer.endTag("", "DeviceType");
            serializer.startTag("", "UserID");
            serializer.text(uid);
            serializer.endTag("", "UserID");
            serializer.startTag("", "BatchID");
            serializer.text(batchId);
            serializer.endTag("", "BatchID");
            serializer.startTag("", "SendTime");
            serializer.text(sendTime);
            serializer.endTag("", "SendTime");
            serializer.startTag("", "Pkey");
            serializer.text(pKey);
            serializer.endTag("", "Pkey");
            serializer.startTag("", rootTag);

            // Reads from the cursor's current position to its end, so rows before an already
            // advanced position are not sent.
            while (cursor.moveToNext()) {
                serializer.startTag("", "Course");
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    serializer.startTag("", cursor.getColumnName(i));
                    if (cursor.getString(i) != null) {
                        if (cursor.getColumnName(i).equals("VideoTime")) {
                            // VideoTime is stored as an integer string and formatted with
                            // TimeUtils.formatDuration; a non-numeric value throws and ends the
                            // document at this point.
                            serializer.text(TimeUtils.formatDuration(Integer.parseInt(cursor.getString(i))));
                        } else if (cursor.getColumnName(i).equals("CreateTime")) {
                            // CreateTime holds epoch milliseconds as text and is sent in the form
                            // yyyy-MM-dd HH:mm:ss.
                            serializer.text(DateUtil.formatDate(new Date(Long.parseLong(cursor.getString(i))), "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            serializer.text(cursor.getString(i));
                        }
                    } else {
                        serializer.text("");
                    }
                    serializer.endTag("", cursor.getColumnName(i));
                }
                serializer.endTag("", "Course");
            }
            serializer.endTag("", rootTag);
            serializer.endTag("", "ret");
            serializer.endDocument();
            cursor.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            DLLog.logError("setUploadXml", e.toString());
        }
        // On any exception the error is logged and whatever bytes were written are returned, so
        // the result may be empty or an incomplete document.
        return new String(os.toByteArray());
    }
}
