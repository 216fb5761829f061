package com.obdera.dlnet.bean;

/**
 * Gateway reply {success, errorCode, errorMsg, result}, with result typed by the subclass.
 */
public class BaseBean<T> {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private T result;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getResult() {
        return result;
    }
}
