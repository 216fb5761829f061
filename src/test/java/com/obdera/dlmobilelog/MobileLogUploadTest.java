package com.obdera.dlmobilelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.auth.UserTokenClient;

import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.UrlSafeBase64;
import com.obdera.dlmobilelog.db.LogMessage;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.ModelApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.gateway.GatewayServer;
import standin.log.LogStandIn;

/**
 * Player errors, reported as BaseBizPlayerManager.wrapPlayerError reports them, are
 * stored in log_mobile_table and, past the row count, uploaded (DLUpload to the stand-in server)
 * and posted to the gateway op +/school/log/saveErrorLogGateway. The app starts the log itself
 * (ModelApplication.initSdks).
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLogUploadTest {
    /** A play URL on a host the hosts file maps to 127.0.0.1. */
    private static final String PLAY_URL = "http://localhost/hls/v1.m3u8";
    private ModelApplication app;
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        app = (ModelApplication) RuntimeEnvironment.getApplication();
        app.initSdks(); // what the app runs once the privacy terms are accepted
        LogDatabaseManager.INSTANCE.delLogMessageByLogType(app, "ve"); // the database outlives one test's app
        LogDatabaseManager.INSTANCE.delLogMessageByLogType(app, "de");
        new UserTokenClient().requestToken(app); // the session the post carries (ltime)
        waitFor(() -> server.isTokenValid(AppPreferences.getInstance().getToken()));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        allowAnotherApplication();
    }

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Test
    public void playerErrorsPastTwelveAreUploadedPostedAndDeleted() {
        reportPlayerError(-1004, 1);
        LogMessage row = rows("ve").get(0);
        assertEquals("localhost 127.0.0.1 127.0.0.1 -1005", row.getDomain() + " " + row.getDomainIp() + " "
                + row.getUserIp() + " " + row.getErrorCode());
        for (int i = 2; i <= 12; i++) {
            reportPlayerError(-1004, i);
        }
        DlMobileLogManager.Companion.getInstance().logVeEventTrace("-1004", PLAY_URL,
                "hls domain player error, what:-1004,extra:13"); // the 13th row passes the count of 12
        waitFor(() -> LogStandIn.reports().size() == 1 && rows("ve").isEmpty());

        Map<String, String> report = LogStandIn.reports().get(0);
        assertEquals("ve", report.get("logTypeCode"));
        assertEquals(1, LogStandIn.uploads().size());
        String text = UrlSafeBase64.decode(new String(LogStandIn.uploads().get(report.get("content")), StandardCharsets.UTF_8).trim());
        assertEquals(text, 13, text.split(PLAY_URL, -1).length - 1);
    }

    @Test
    public void appStartEventInModeTwoUploadsAtOnceAndDeWaitsPastFour() {
        DlMobileLogManager log = DlMobileLogManager.Companion.getInstance();
        log.initDLMobileLog(app, "2");
        for (int i = 1; i <= 4; i++) {
            log.logDeEventTrace("-110", PLAY_URL, "de " + i);
            int rows = i;
            waitFor(() -> rows("de").size() == rows);
        }
        // BaseBizPlayerManager's online-proxy error counts as an app-start event
        log.logVeEventTrace("-1010", PLAY_URL, "online proxy domain player error, what:-1010,extra:0", true);
        waitFor(() -> LogStandIn.reports().size() == 1 && rows("ve").isEmpty());
        assertEquals("ve", LogStandIn.reports().get(0).get("logTypeCode"));
        assertEquals(4, rows("de").size());

        log.logDeEventTrace("-110", PLAY_URL, "de 5");
        waitFor(() -> LogStandIn.reports().size() == 2 && rows("de").isEmpty());
        assertEquals("de", LogStandIn.reports().get(1).get("logTypeCode"));
    }

    /** As BaseBizPlayerManager.wrapPlayerError reports an error on the hls domain source. */
    private void reportPlayerError(int what, int rowsAfter) {
        DlMobileLogManager.Companion.getInstance().logVeEventTrace(String.valueOf(what), PLAY_URL,
                "hls domain player error, what:" + what + ",extra:" + rowsAfter);
        waitFor(() -> rows("ve").size() == rowsAfter);
    }

    private List<LogMessage> rows(String logType) {
        return LogDatabaseManager.INSTANCE.getLogMessageListByLogType(app, logType);
    }

    private void waitFor(BooleanSupplier condition) {
        AppStart.waitFor(condition, () -> "server saw " + server.log() + "; ve rows " + rows("ve").size()
                + ", de rows " + rows("de").size());
    }
}
