/*
 * BizError subtype for client-side failures; it passes the code and message unchanged to the
 * parent constructor.
 */
package app.resources2;

public class ClientErrorException extends BizError {

    public ClientErrorException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
