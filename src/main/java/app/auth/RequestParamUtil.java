/*
 * Adds the app's common parameters and identification headers to outgoing requests, and parses
 * query strings into maps. Common parameters come from AppContext under COMMON_PARAMS; when that
 * value is not a Map, both add methods return the request untouched. The authorization and
 * User-Agent values are computed once when the class loads, from DLBaseApplication.appContext, so
 * that context must be set before the class is first used.
 */
package app.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.DeviceInfoUtil;

import app.util2.DeviceInfo;

import base.core.common.http.AppContext;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class RequestParamUtil {

    public static boolean enabled = true;

    /**
     * Computed in the static initialiser; later changes to the device or app data are not
     * reflected.
     */
    private static String userAgent = DeviceInfoUtil.getUserAgent(DLBaseApplication.appContext);
    private static String authorization = DeviceInfo.getAppKeyAndVersion(DLBaseApplication.appContext);

    public static HashMap<String, Object> parseQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        try {
            URL obj = new URL(url);
            String query = obj.getQuery();
            if (TextUtils.isEmpty(query)) {
                return map;
            }
            String[] params = query.split("&");
            for (String param : params) {
                String[] temps = param.split("=");
                String key = param.split("=")[0];
                if (temps.length == 2) {
                    String value = param.split("=")[1];
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    } else {
                        if (value.equals("null")) {
                            value = "null";
                        } else {
                            value = URLDecoder.decode(value, "UTF-8");
                        }
                    }
                    map.put(key, value);
                } else {
                    map.put(key, "");//使用！=2时，为了剔除没带参数值会出现的问题,http://example/api.jsp?key="";
                }
            }
            // Runs after all pairs are parsed, so both time and etime hold the last time value in
            // the query.
            Object time = map.get("time");//保存原始时间戳
            if (time != null) {
                map.put("etime", time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * @return 修改过的Request
     */
    public static Request addCommonParamsToGet(Request request) {
        String oldParamsUrl = request.url().toString();
        Object o = AppContext.get("COMMON_PARAMS");
//        先添加通用参数
        if (o != null && o instanceof Map) {
            // Uri.Builder encodes each appended parameter; a name already in the query is not
            // replaced, so the URL may carry it twice.
            Map<String, String> commonParams = (Map<String, String>) o;
            if (oldParamsUrl != null) {
                Uri.Builder builder = Uri.parse(oldParamsUrl).buildUpon();
                //添加通用参数
                for (Map.Entry<String, String> param : commonParams.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
                String newUrl = builder.toString();
                // Headers are added only when common parameters exist, and addHeader appends a
                // second value if a name is already present.
                request = request.newBuilder()
                        .addHeader("authorization", authorization)
                        .addHeader("User-Agent", userAgent)
                        .url(newUrl).build();
            }
        }
        return request;
    }


    /**
     * @return 修改过的Request
     */
    public static Request addCommonParamsToPost(Request request) {
//        先添加通用参数
        Object o = AppContext.get("COMMON_PARAMS");
        // Form bodies are rebuilt with the original pairs followed by the common parameters; any
        // other body, including an encrypted ByteArrayRequestBody, keeps its content and only
        // receives the two headers.
        if (o != null && o instanceof Map) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // addEncoded copies the already encoded names and values as they are, avoiding
                    // double encoding; the common parameters below use add, which encodes them.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }

                Map<?, ?> commonParams = (Map<?, ?>) o;
                // An empty common map leaves a form request unchanged and without headers, while a
                // request with any other body still gets the headers.
                if (commonParams.size() > 0) {
                    //添加通用参数
                    for (Map.Entry<?, ?> param : commonParams.entrySet()) {
                        bodyBuilder.add(param.getKey().toString(), param.getValue().toString());
                    }

                    FormBody newFormBody = bodyBuilder.build();
                    request = request.newBuilder()
                            .addHeader("authorization", authorization)
                            .addHeader("User-Agent", userAgent)
                            .post(newFormBody).build();
                }
            } else {
                request = request.newBuilder()
                        .addHeader("authorization", authorization)
                        .addHeader("User-Agent", userAgent)
                        .build();
            }
        }

        return request;
    }

}
