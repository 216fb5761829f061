/*
 * Base for the JSON string requests. It sends each request with a User-Agent header, decodes the
 * response body with the charset from the headers, and forwards the outcome to a single
 * ResultCallback set through setListener. Success flows from parseNetworkResponse to
 * deliverResponse to onSuccess. Failure flows from deliverError to the private errorListener and
 * then onError4. With no listener set, both outcomes are dropped; in debug mode each parsed
 * response is also recorded with CaptureManager.
 */
package provider.request;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import net.alletro.core.CaptureManager;
import app.util.PrefsHelper;
import app.util2.DateUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest extends Request<String> {

    /**
     * Recorded as the request body when getParams returns null, as Volley's default getParams does
     * for GET requests.
     */
    private String placeholderParams = "未设置params";

    private ResultCallback listener;

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public BaseRequest(int method, String url) {
        // Volley receives a null error listener here, which is why deliverError is overridden
        // rather than left to the base class.
        super(method, url, null);
    }

    /**
     * Volley has no error-listener setter, so errors are routed to errorListener here.
     */
    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Falls back to "request fail" when the error or its message is null. The empty catch
            // keeps a failure while reading the message from escaping, and a missing listener
            // means the error is silently dropped.
            String errorMsg = "request fail";
            try {
                if (error != null && error.getMessage() != null) {
                    errorMsg = error.getMessage().toString();
                }
            } catch (Exception e) {
            }
            if (listener != null) {
                listener.onError4(errorMsg);
            }
        }
    };

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Uses the http.agent system property, or "Volley" when that property is unset; unless a
        // subclass overrides this method, this is the only header sent.
        headers.put("User-Agent", System.getProperty("http.agent", "Volley"));
        return headers;
    }

    /**
     * Set when the request object is constructed, not when it is sent, so the logged cost includes
     * queue time; e.g. built at 1000 ms and parsed at 1350 ms gives "350ms".
     */
    private final long startTime = System.currentTimeMillis();//请求开始时间

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            // Decodes with the charset named in the Content-Type header, which Volley's parser
            // defaults to ISO-8859-1 when none is given; an unsupported charset name falls back to
            // the platform default.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            json = new String(response.data);
        }

        // Capture runs only in debug mode: the status, the method, the host, the clock time (date),
        // the cost (time), the params (request body) and the response JSON (response body).
        if (PrefsHelper.isDebugOpen()) {
            try {

                //start 抓包
                String curTime = DateUtil.formatDate(new Date(), "HH:mm:ss");

                long endTime = System.currentTimeMillis();
                String costTime = String.valueOf(endTime - startTime);//响应耗时

                // getParams may throw AuthFailureError, which the catch below only prints; capture
                // is then skipped, but the response is still returned.
                Map<String, String> requestmap = getParams();
                //end 抓包
                CaptureManager
                        .getInstance()
                        .startTransaction()
                        .setStatus(String.valueOf(response.statusCode))
                        .setMethod(getMethod() == Method.POST ? "POST" : "GET")
                        .setUrl(getUrl())
                        .setHost(Uri.parse(getUrl()).getHost())
                        .setDate(curTime)
                        .setTime(costTime + "ms")
                        .setRequestBody(requestmap == null ? placeholderParams : requestmap.toString())
                        .setResponseBody(json)
                        .commitTransaction();
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }
        }


        // Cache headers come from the same response, so Volley's cache handles the entry as those
        // headers allow.
        return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }


}
