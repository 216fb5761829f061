/*
 * BizError for server-side failures, whose toString puts the error code before the inherited text.
 */
package app.resources2;

public class ServerErrorException extends BizError {

    public ServerErrorException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    public String toString(){
        return "errorCode "+getErrorCode() + " ," +super.toString();
    }
}
