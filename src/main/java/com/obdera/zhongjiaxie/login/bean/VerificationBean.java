/*
 * Verification-code reply; success is a boxed Boolean and may be null.
 */
package com.obdera.zhongjiaxie.login.bean;

/**
 * 发送验证码的应答：result 为提示文字，success 表示是否已发送
 */
public class VerificationBean {

    private String result;
    private Boolean success;

    public String getResult() {
        return result;
    }

    public Boolean getSuccess() {
        return success;
    }
}
