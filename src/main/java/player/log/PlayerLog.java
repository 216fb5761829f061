/*
 * Forwards player messages to DLLog at the matching level under the fixed tag DL_PLAYER, joining
 * label and message with a pipe. For example, label "seek" and message "done" are logged as
 * "seek|done". error also passes the throwable along.
 */
package player.log;

import app.log2.DLLog;

public class PlayerLog {
    private static final String PLAYER_TAG = "DL_PLAYER";

    public static void verbose(String label, String message) {
        DLLog.logVerbose(PLAYER_TAG, label + "|" + message);
    }

    public static void info(String label, String message) {
        DLLog.logInfo(PLAYER_TAG, label + "|" + message);
    }

    public static void error(String label, String message, Throwable throwable) {
        DLLog.logErrorFormat(PLAYER_TAG, label + "|" + message, throwable);
    }

    public static void debug(String label, String message) {
        DLLog.logDebug(PLAYER_TAG, label + "|" + message);
    }

    public static void warn(String label, String message) {
        DLLog.logWarn(PLAYER_TAG, label + "|" + message);
    }
}
