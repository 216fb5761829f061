/*
 * Robolectric tests, with native graphics, of loading images through ImageLoadUtil and ImageLoader
 * from a local GatewayServer. setUp starts the server, places a JPEG at the cover path, and builds
 * an activity whose LinearLayout holds every target view at 300 by 300. One test checks the size
 * and drawable type each loader call produces; the other requests a path with no file and checks
 * the error image and the failure callbacks. tearDown stops the server so the next test can bind
 * the same ports.
 */
package com.obdera.businesscommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.obdera.businesscommon.R;
import com.obdera.imageloadlib.listener.LoadCallback;
import com.obdera.imageloadlib.listener.SimpleLoadCallback;
import com.obdera.zhongjiaxie.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.lib.imageload.ImageLoader;
import imageload.util.ImageLoadHelper;
import standin.chat.ChatStandIn;
import standin.gateway.GatewayServer;

import static com.obdera.zhongjiaxie.play.PhotoUploadTest.jpeg;

/** ImageLoadUtil and the loader under it, loading from the stand-in server through Glide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadUtilTest {
    /**
     * Served by the server after setUp; MISSING has no file behind it, so requests for it fail.
     */
    private static final String IMAGE = "http://chat-d.example/chat/img/cover.jpg";
    private static final String MISSING = "http://chat-d.example/chat/img/missing.jpg";
    private GatewayServer server;
    private Activity activity;
    private LinearLayout screen;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        // Listening on both 80 and 443 lets http and https requests reach this one server.
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        // The image's full width is 400, which the https load below expects when no size is asked
        // for.
        ChatStandIn.of(server).putFile(ChatStandIn.CHAT_HOST, "/chat/img/cover.jpg", jpeg(400, 300, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        activity.setContentView(screen);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppStart.allowAnotherApplication();
    }

    @Test
    public void imagesLoadIntoViewsAtTheirSizes() {
        ImageView plain = view();
        ImageView round = view();
        ImageView thumbnail = view();
        // Expected widths: 120 as asked, 90 for the round image, 200 for the thumbnail, and the
        // full 400 for the https load.
        ImageLoadUtil.loadImageIntoWithSize(activity, IMAGE, plain, 120, 90);
        ImageLoadUtil.loadRoundImage(activity, IMAGE, round);
        ImageLoadUtil.loadThumbnail(activity, IMAGE, thumbnail);
        ImageView https = view();
        ImageLoadUtil.loadImageInto(activity, https, IMAGE, R.mipmap.business_common_default_image); // asked for over https
        // Polls until every view holds its final drawable type; the failure message shows the
        // server log and what the https view holds.
        AppStart.waitFor(() -> plain.getDrawable() instanceof BitmapDrawable && round.getDrawable() instanceof RoundedBitmapDrawable
                && thumbnail.getDrawable() instanceof BitmapDrawable && https.getDrawable().getIntrinsicWidth() == 400,
                () -> "server saw " + server.log() + "; https shows " + https.getDrawable());
        assertEquals(120, plain.getDrawable().getIntrinsicWidth());
        assertEquals(90, round.getDrawable().getIntrinsicWidth()); // 180 at half size
        // The round loader is expected to give an 8-pixel corner radius, compared exactly.
        assertEquals(8f, ((RoundedBitmapDrawable) round.getDrawable()).getCornerRadius(), 0f);
        assertEquals(200, thumbnail.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void failedLoadsShowTheErrorImageAndReachOnLoadFailed() {
        ImageView shown = view();
        // loadImageInto asks for https: the server answers 404, so the error image shows.
        ImageLoadUtil.loadImageInto(activity, shown, MISSING, R.mipmap.business_common_default_image);
        List<String> heard = new ArrayList<>();
        ImageView target = view();
        // Calls the loader directly with a callback and a view, while loadImage below delivers to
        // a callback without any view; both must report failure for the missing file.
        ImageLoader.getInstance().loadImageInto(MISSING, target, ImageLoadHelper.buildOptions(100, 0, 0), new LoadCallback<Object>() {
            @Override public void onResourceReady(Object resource) { heard.add("ready"); }
            @Override public void onLoadFailed(Throwable e) { heard.add("failed"); }
        });
        ImageLoadUtil.loadImage(activity, MISSING, new SimpleLoadCallback<Object>() {
            @Override public void onResourceReady(Object resource) { heard.add("bitmap ready"); }
            @Override public void onLoadFailed(Throwable e) { heard.add("bitmap failed"); }
        });
        // Waits for both callbacks and for the error drawable to be set, so the assertions do not
        // race the loads.
        AppStart.waitFor(() -> heard.size() == 2 && shown.getDrawable() != null, () -> heard + " server saw " + server.log());
        assertTrue(heard.toString(), heard.contains("failed") && heard.contains("bitmap failed"));
        Drawable error = activity.getDrawable(R.mipmap.business_common_default_image);
        // The error drawable is compared by intrinsic width, since the view holds its own drawable
        // instance rather than this one.
        assertEquals(error.getIntrinsicWidth(), shown.getDrawable().getIntrinsicWidth());
    }

    /**
     * Each view is added at 300 by 300 so it has a size when a load asks for one.
     */
    private ImageView view() {
        ImageView view = new ImageView(activity);
        screen.addView(view, new LinearLayout.LayoutParams(300, 300));
        return view;
    }
}
