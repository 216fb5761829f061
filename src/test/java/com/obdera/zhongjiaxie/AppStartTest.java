/*
 * Checks the cold start: AppStart.launch follows the chain of started activities from the launcher
 * intent, and the test asserts that the last one shown is WebMainActivity with the portal page
 * loaded.
 */
package com.obdera.zhongjiaxie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdera.zhongjiaxie.app.ui.WebMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensThePortal() {
        Activity shown = AppStart.launch();
        assertEquals(WebMainActivity.class, shown.getClass());
        List<String> texts = AppStart.texts(shown.getWindow().getDecorView());
        // texts() reports each visible web view as "web: " plus its last loaded URL, so a prefix
        // match finds the portal page; the whole list becomes the failure message.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("web: http://m.portal.example/")));
    }
}
