package app.resources2;

/**
 * Base of the player's business errors: a numeric code with the message.
 */
public class BizError extends Exception {
    private final int errorCode;

    public BizError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
