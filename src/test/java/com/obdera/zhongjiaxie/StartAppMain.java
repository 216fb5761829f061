package com.obdera.zhongjiaxie;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.gateway.GatewayServer;

/**
 * The start command (README): starts the stand-in server, runs the app in Robolectric, prints the
 * activity that shows and its texts, and writes target/start-screen.png. Run only on request
 * (-Dtest=StartAppMain).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppMain {

    @Test
    public void run() throws Exception {
        GatewayServer server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        try {
            Activity shown = AppStart.launch();
            // What the app asks at its start (token, https whitelist, URL rules) reaches the server.
            AppStart.waitFor(() -> server.log().stream().anyMatch(line -> line.contains("/mobile/getInterceptUrl")),
                    () -> "server saw " + server.log());
            System.out.println("Showing: " + shown.getClass().getName());
            for (String text : AppStart.texts(shown.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            File png = AppStart.screenshot(shown, new File("target/start-screen.png"));
            System.out.println("Screen: " + png.getAbsolutePath());
            System.out.println("Stand-in server saw: " + server.log());
        } finally {
            server.stop();
        }
    }
}
