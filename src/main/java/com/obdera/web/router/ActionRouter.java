/*
 * Static forwarder that sends tracking events to a Tracker set from outside; with no tracker set,
 * every call is silently dropped.
 */
package com.obdera.web.router;

import com.obdera.web.bridge.Tracker;

/**
 * Description : 转发统计事件
 */

public class ActionRouter {
    public static Tracker actionHandler;

    public static void sendAction(String cmd) {
        if (actionHandler != null) {
            actionHandler.trackPage(cmd);
        }
    }

    /**
     * Extra arguments are passed on as given.
     */
    public static void sendActionWithArgs(String cmd, String... args) {
        if (actionHandler != null) {
            actionHandler.track(cmd, args);
        }
    }
}
