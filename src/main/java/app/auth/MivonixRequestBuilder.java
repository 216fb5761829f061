package app.auth;

import androidx.annotation.Nullable;

import com.obdera.net.http.rx.RequestParams;

import java.util.WeakHashMap;

/**
 * 描述：请求构建者
 */

public class MivonixRequestBuilder extends RequestParams {
  //需要转义的字符串或者数字
  private String[] transformKeys;
  //需要加密的
  private String[] encryptKeys;

  /**
   * 转义value
   */
  private String transformValue(String value){
    // Values are returned unchanged.
    return value;
  }

  /**
   * 转义
   */
  private void applyTransforms(){
    // The only effect is that listed, present values become strings through String.valueOf, so a
    // null value becomes "null".
    if(transformKeys==null||transformKeys.length==0){
      return;
    }
    if(params==null)return;
    for (String key : transformKeys) {
      if (params.containsKey(key)) {
        String value = String.valueOf(params.get(key));
        params.put(key, transformValue(value));
      }
    }
  }

  public MivonixRequestBuilder setUrl(String url) {
    this.name = url;
    return this;
  }

  public MivonixRequest build() {
    applyTransforms();
    // The host swap runs after transforms and before the request is created.
    if(GatewayHosts.hasReplaceHost()&&name.contains("selfstudy.example")) {
      name = name.replace("selfstudy.example", GatewayHosts.getReplaceHost());
    }
    // name, set by setUrl, is passed as the request's baseUrl, and url, set by setBaseUrl, is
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
    this.url = baseUrl;
    return this;
  }
}
