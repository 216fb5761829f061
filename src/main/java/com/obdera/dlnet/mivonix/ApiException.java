/*
 * Checked exception that pairs a message with an int gateway error code, read back through
 * getCode.
 */
package com.obdera.dlnet.mivonix;

/**
 * 网关请求异常，携带网关返回的错误码
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
