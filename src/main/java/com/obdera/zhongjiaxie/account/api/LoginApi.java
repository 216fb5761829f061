/*
 * Builds login-related requests. One method returns a URL string made from a configured base
 * address and the user's fields. The other two send parameter maps through the inherited
 * fetchWithParams and pass the response to an RxJava Observer. The class is a lazily created
 * singleton reached through getInstance.
 */
package com.obdera.zhongjiaxie.account.api;

import android.text.TextUtils;

import com.obdera.zhongjiaxie.login.bean.User;

import app.util2.AssetConfig;
import app.util2.DateUtil;
import app.util2.StringUtils;
import base.core.common.http.env.ApiEnvironment;
import app.mivonix.rx.MivonixApi;
import app.mivonix.rx.RequestConfig;

import io.reactivex.Observer;

import java.util.Date;
import java.util.Properties;
import java.util.WeakHashMap;

public class LoginApi extends MivonixApi {
    private LoginApi() {
    }

    public static LoginApi getInstance() {
        return LoginApiHolder.instance;
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, which
     * gives one lazily built instance without explicit locking.
     */
    private static class LoginApiHolder {
        private static final LoginApi instance = new LoginApi();
    }

    public String postLoginAppMerge(User user) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("outSystemSign", user.getOutSystemSign());
        params.put("loginType", user.getLoginType());
        // When a user name is present, the request carries the name, password and phone. Otherwise
        // only the phone goes in, as for a phone-only login.
        if (!TextUtils.isEmpty(user.getUserName())) {
            params.put("userName", user.getUserName());
            params.put("passWord", user.getUserPsw());
            params.put("phone", user.getPhone());
        } else {
            params.put("phone", user.getPhone());
        }

        AssetConfig assetConfig = AssetConfig.getInstance();
        Properties properties = assetConfig.loadProperties();
        // The base address comes from the POST_LOGIN_APP_MERGE entry of the asset properties, and
        // the parameters are appended to it. The method only builds the string and sends nothing.
        return StringUtils.appendWeakParams(properties.getProperty("POST_LOGIN_APP_MERGE"), params);
    }

    public void requestLoginAppMerge(int loginType, String userName, String userPsw, String phone, String phoneCode,
                                     Observer<String> observer) {
        WeakHashMap weakParams = new WeakHashMap<>();
        weakParams.put("op", "loginAppMerge");
        weakParams.put("loginType", String.valueOf(loginType));
        weakParams.put("userName", userName);
        weakParams.put("passWord", userPsw);
        weakParams.put("phone", phone);
        weakParams.put("phoneCode", phoneCode);
        // Each request is stamped with the current local time as formatted by DateUtil.
        weakParams.put("time", DateUtil.formatDateTime(new Date()));
        // The outcome reaches the caller only through the given observer; the method itself
        // returns nothing.
        fetchWithParams(ApiEnvironment.current(), "https://gateway.example/", new RequestConfig("+/t-zypxalet/d-zjsjxjy/student", weakParams)
        ).subscribe(observer);
    }

    /**
     * Uses the same time-stamped parameter map as the login call, but with only the phone number,
     * and sends it to the message-sending path.
     */
    public void sendVerificationCode(String phone, Observer<String> observer) {
        WeakHashMap weakParams = new WeakHashMap<>();
        weakParams.put("op", "loginAppMerge");
        weakParams.put("phone", phone);
        weakParams.put("time", DateUtil.formatDateTime(new Date()));
        fetchWithParams(ApiEnvironment.current(), "https://gateway.example/", new RequestConfig("+/t-zypxalet/d-zjsjxjy/sendMessage", weakParams)
        ).subscribe(observer);
    }
}
