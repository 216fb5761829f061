/*
 * Volley POST request that sends a caller-supplied XML string and turns the XML reply into a small
 * map holding code and, on success, time. setParams must be called before the request is queued,
 * because getBody reads the body from params[0]. Volley calls parseNetworkResponse on a worker
 * thread, and deliverResponse then hands the map to the listener.
 */
package com.obdera.zhongjiaxie.study.presenter;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlResponseRequest extends Request<Map<String, String>> {
    private Response.Listener<Map<String, String>> listener;
    private Object[] params;

    public XmlResponseRequest(String url, Response.Listener<Map<String, String>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
    }

    // 解析xml
    public static Map<String, String> parseResponseXml(Object data) {
        // Only the first Code element and the first Time element anywhere under the root count.
        // Code text of 1 (any case) gives code=1, plus time when Time has text. A missing Code, or
        // any other text, gives code=0. A parse failure is printed and leaves the map empty.
        Map<String, String> map = new HashMap<>();
        try {
            InputStream xml = (InputStream) data;
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
            Element root = doc.getDocumentElement();
            NodeList codeList = root.getElementsByTagName("Code");
            NodeList timeList = root.getElementsByTagName("Time");
            Node code = codeList.item(0);
            Node time = timeList.item(0);
            if (code != null) {
                if (code.getFirstChild() != null) {
                    if ("1".equalsIgnoreCase(code.getFirstChild().getNodeValue())) {
                        map.put("code", "1");
                        if (time != null && time.getFirstChild() != null) {
                            map.put("time", time.getFirstChild().getNodeValue());
                        }
                    } else {
                        map.put("code", "0");
                    }
                } else {
                    map.put("code", "0");
                }
            } else {
                map.put("code", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    protected void deliverResponse(Map<String, String> data) {
        if (listener != null) {
            listener.onResponse(data);
        }
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    public InputStream getResponseStream(NetworkResponse response) throws UnsupportedEncodingException {

        if (response != null) {
            // Wraps the raw body bytes without decoding them; the XML parser determines the
            // encoding itself.
            return new ByteArrayInputStream(response.data);
        }
        return null;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // 读取表单xml数据
        String xmlContent = (String) params[0];
        // Throws if setParams was not called first.
        return xmlContent.getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "text/xml; charset=UTF-8");
        return headers;
    }

    @Override
    protected Response<Map<String, String>> parseNetworkResponse(NetworkResponse response) {
        Map<String, String> map;
        try {
            // parseResponseXml handles its own errors, so a malformed reply reaches the listener
            // as an empty map rather than as a ParseError.
            map = parseResponseXml(getResponseStream(response));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError());
        }
        return Response.success(map, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public String getBodyContentType() {
        return "text/xml; charset=UTF-8";
    }
}
