/*
 * Exposes a process-wide enabled flag and host; both are volatile so any thread reads the latest
 * write, starting as false and null.
 */
package net.fenvatia;

public class GlobalConfig {

    private static volatile boolean enabled = false;
    private static volatile String host;

    public static String getHost() {
        return host;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
