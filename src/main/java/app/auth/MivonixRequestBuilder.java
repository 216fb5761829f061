/*
 * Collects the URL, base URL, params, body and flags on the inherited RequestParams fields, and
 * build turns them into a MivonixRequest. build first applies transforms and host substitution. It
 * then chooses at most one body form: an encrypted body when encrypt is set, otherwise a gzipped
 * form body when compress is set and params exist. Either choice clears params so they are not
 * also sent as plain params, and a body supplied beforehand blocks both.
 */
package app.auth;

import androidx.annotation.Nullable;

import com.obdera.dlnet.mivonix.ApiRequest;
import com.obdera.net.http.rx.RequestParams;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 描述：请求构建者
 */

public class MivonixRequestBuilder extends RequestParams {
  //需要转义的字符串或者数字
  private String[] transformKeys;
  //需要加密的
  private String[] encryptKeys;
  private boolean encrypt;
  private boolean compress;

  /**
   * 转义value
   */
  private String transformValue(String value){
    return value;
  }

  /**
   * 转义
   */
  private void applyTransforms(){
    if(transformKeys==null||transformKeys.length==0){
      return;
    }
    if(params==null)return;
    for (String key : transformKeys) {
      if (params.containsKey(key)) {
        // Values become strings through String.valueOf, so a null value turns into the text
        // "null".
        String value = String.valueOf(params.get(key));
        params.put(key, transformValue(value));
      }
    }
  }

  public MivonixRequestBuilder setUrl(String url) {
    this.url = url;
    return this;
  }

  public MivonixRequestBuilder url(String url) {
    return setUrl(url);
  }

  public MivonixRequestBuilder path(String path) {
    return setUrl(path);
  }

  public MivonixRequestBuilder baseUrl(String baseUrl) {
    return setBaseUrl(baseUrl);
  }

  public MivonixRequestBuilder host(String host) {
    return setBaseUrl(host);
  }

  public MivonixRequestBuilder domain(String domain) {
    return setBaseUrl(domain);
  }

  public MivonixRequestBuilder params(Map<String, ?> params2) {
    if (params2 != null) {
      // Merges into the shared params map; later calls overwrite earlier values under the same
      // key.
      params.putAll(params2);
    }
    return this;
  }

  public MivonixRequestBuilder queryMap(Map<String, ?> params2) {
    return params(params2);
  }

  /**
   * 参数以网关加密形式（AES，密钥由 GatewayInterceptor 以RSA加密附上）作为请求体发送
   */
  public MivonixRequestBuilder encrypt() {
    encrypt = true;
    return this;
  }

  /**
   * 表单参数以gzip压缩后作为 application/gzip 请求体发送；加密形式的请求体不压缩，因为 GatewayInterceptor 还要读取它
   */
  public MivonixRequestBuilder compress() {
    compress = true;
    return this;
  }

  public MivonixRequest build() {
    applyTransforms();
    // The fixed host substring in the base URL is swapped only when a replacement host is
    // configured and a base URL is set.
    if(GatewayHosts.hasReplaceHost()&&name!=null&&name.contains("selfstudy.example")) {
      name = name.replace("selfstudy.example", GatewayHosts.getReplaceHost());
    }
    // Encrypt takes precedence over compress when both are set. The encrypted body is built from
    // params, which are then cleared, and any failure surfaces from build as an
    // IllegalStateException.
    if (encrypt && body == null) {
      try {
        body = ApiRequest.encryptedBody(null, params);
        params.clear();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    } else if (compress && body == null && !params.isEmpty()) {
      body = gzipFormBody();
      params.clear();
    }
    // name, set by setBaseUrl, is passed as the request's baseUrl, and url, set by setUrl, is
    // passed as its path.
    return new MivonixRequest(url, file, name, body, params, encryptKeys);
  }

  public MivonixRequestBuilder setEncryptKeys(@Nullable String... encryptKeys) {
    this.encryptKeys = encryptKeys;
    return this;
  }


  /**
   * 需要转义的
   */
  public MivonixRequestBuilder setTransformKeys(@Nullable String... transformKeys) {
    this.transformKeys = transformKeys;
    return this;
  }

  /**
   * 添加参数
   */
  public MivonixRequestBuilder addParams(WeakHashMap<String, Object> params2){
    params.putAll(params2);
    return this;
  }

  public MivonixRequestBuilder setBaseUrl(String baseUrl) {
    this.name = baseUrl;
    return this;
  }

  /**
   * Each param becomes a form field with String.valueOf of its value. Closing the GzipSink in
   * try-with-resources writes the gzip trailer, so the buffer is complete before it is read into
   * the body.
   */
  private RequestBody gzipFormBody() {
    FormBody.Builder form = new FormBody.Builder();
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      form.add(entry.getKey(), String.valueOf(entry.getValue()));
    }
    Buffer gzipped = new Buffer();
    try (BufferedSink sink = Okio.buffer(new GzipSink(gzipped))) {
      form.build().writeTo(sink);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return RequestBody.create(MediaType.parse("application/gzip"), gzipped.readByteArray());
  }
}
