package paper.loader;

import app.resources2.BizError;

/**
 * 讲义模块的异常 带有给用户的错误提示信息
 */
public class PaperLoadException extends BizError {

    /**
     * Text meant for the user, kept apart from the log message given to BizError; it may be
     * changed after construction.
     */
    private String userVisibleMsg;


    /**
     * @param code           异常编码
     * @param errMsg         错误日志信息
     * @param userVisibleMsg 错误提示 信息
     */
    public PaperLoadException(int code, String errMsg, String userVisibleMsg) {
        super(code, errMsg);
        this.userVisibleMsg = userVisibleMsg;
    }

    public String getUserVisibleMsg() {
        return userVisibleMsg;
    }

    public void setUserVisibleMsg(String userVisibleMsg) {
        this.userVisibleMsg = userVisibleMsg;
    }
}
