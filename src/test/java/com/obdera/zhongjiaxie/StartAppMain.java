package com.obdera.zhongjiaxie;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app in Robolectric, prints the activity that shows and
 * its texts, and writes target/start-screen.png. Run only on request (-Dtest=StartAppMain).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppMain {

    @Test
    public void run() throws Exception {
        Activity shown = AppStart.launch();
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : AppStart.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = AppStart.screenshot(shown, new File("target/start-screen.png"));
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
