/*
 * BizError subtype carrying the code and message of play-URL failures.
 */
package app.playurl;

import app.resources2.BizError;

public class PlayUrlException extends BizError {

    public PlayUrlException(int code, String desc) {
        super(code, desc);
    }
}
