package com.obdera.dldownload.download.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.dlupdate.UpdateFile;
import com.obdera.dlupdate.UpdateRequest;
import com.obdera.dlupdate.service.DownloadCallback;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.ModelApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.download.model.DownloadFile;
import app.download.model.DownloadIndex;
import app.download.storage.DownloadPathUtil;
import app.download2.DownloadRecordStore;
import standin.download.DownloadStandIn;
import standin.gateway.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The download jobs, from their public calls (DownloadManagerHolder, the command
 * broadcast, AddonDownloadService's intent, the update service's binder) against files the stand-in
 * server serves. Robolectric is the device: it creates a started service only when the test hands
 * it the intent, and the network type and free space are set on its shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private GatewayServer server;
    private Application app;
    private String dir;
    private ServiceController<DownloadService> downloads;
    /**
     * Written by the receiver while waitFor reads it through cmds(), so a copy-on-write list lets
     * those reads iterate without a ConcurrentModificationException.
     */
    private final List<Intent> updates = new CopyOnWriteArrayList<>();
    /**
     * Collects every local "com.obdera.notify.downloadUpdate" broadcast in arrival order, so
     * cmds() indexes line up with updates.
     */
    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updates.add(intent);
        }
    };

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh gateway on ports 80 and 443, and tearDown stops it again.
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        // Clears the files, ranges, chunk delay and server IP left by an earlier test.
        DownloadStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        ((ModelApplication) app).initSdks(); // what the app runs once the privacy terms are accepted
        // Wi-Fi is the default network; offWifiWithTheCheckOnPausesAll switches it later.
        onNetwork(ConnectivityManager.TYPE_WIFI);
        dir = DownloadPathUtil.getSavedDownloadPath();
        new File(dir).mkdirs();
        // Gives the save directory a free-space figure in ShadowStatFs before any task starts.
        ShadowStatFs.registerStats(dir, 1_000_000, 1_000_000, 1_000_000);
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, new IntentFilter("com.obdera.notify.downloadUpdate"));
    }

    @After
    public void tearDown() throws Exception {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(listener);
        // Only tests that called runService or built the service themselves have a controller to
        // destroy.
        if (downloads != null) {
            downloads.destroy();
        }
        // The holder is static, so tasks left by a failed or paused test would otherwise leak into
        // the next one.
        DownloadManagerHolder.getDownloadingTasks().clear();
        server.stop();
        AppStart.allowAnotherApplication();
    }

    @Test
    public void queuedFileIsFetchedInRangeBlocksWithProgressAndTheRecordGoes() throws Exception {
        // 5 MiB + 123 = 5243003 bytes, which does not split evenly; the first range is
        // bytes=0-2621501, or 2621502 bytes.
        byte[] body = bytes(5 * 1024 * 1024 + 123);
        DownloadFile file = file(DownloadStandIn.addFile(DownloadStandIn.FILES_HOST, "/course/a.bin", body), "a");
        DownloadManagerHolder.getManager().startTask(file);
        // startTask lists the task in the holder before the service has run.
        assertEquals(file, DownloadManagerHolder.findDownloadingTask(file.getDownloadIndex()));
        assertFalse(DownloadManagerHolder.isDownloadingEmpty());
        runService();
        // The test treats cmd 8 as the end of the job and reads the file only after it appears.
        waitFor(() -> cmds().contains(8));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "a.bin").toPath()));
        assertTrue(cmds().toString(), cmds().contains(5));
        assertEquals("two 2 MiB blocks", 2, DownloadStandIn.ranges().size());
        assertTrue(DownloadStandIn.ranges().contains("bytes=0-2621501"));
        // The progress record for index (a, 1) is queried under the key a_1.
        assertTrue("record deleted", DownloadRecordStore.getInstance().queryProgress("a_1").isEmpty());
        assertNull(DownloadManagerHolder.findDownloadingTask(file.getDownloadIndex()));
        assertTrue(DownloadManagerHolder.isDownloadingEmpty());
        assertEquals(0, DownloadManagerHolder.getErrorCount());
    }

    @Test
    public void pausedDownloadResumesFromItsSavedBlocks() throws Exception {
        byte[] body = bytes(4 * 1024 * 1024);
        DownloadStandIn.setChunkDelayMillis(150);
        DownloadFile file = file(DownloadStandIn.addFile(DownloadStandIn.FILES_HOST, "/course/b.bin", body), "b");
        DownloadManagerHolder.getManager().startTask(file);
        runService();
        // Waits until some bytes have arrived, so the pause lands mid-download with a 150 ms chunk
        // delay.
        waitFor(() -> file.getDownloadSize() > 0);
        // List.of is immutable and the extra needs an ArrayList, hence the copy.
        sendCommand(4, new ArrayList<>(List.of(file.getDownloadIndex())));
        waitFor(() -> cmds().contains(4));
        Thread.sleep(1500); // the task's monitor notices the pause
        // After the pause, the saved block progress must still be in the store for the resume to
        // use.
        assertFalse(DownloadRecordStore.getInstance().queryProgress("b_1").isEmpty());

        DownloadStandIn.setChunkDelayMillis(0);
        // Remembers how many ranges had been served, so only the resumed requests are summed
        // below.
        int served = DownloadStandIn.ranges().size();
        updates.clear();
        DownloadManagerHolder.getManager().startTask(file);
        // The same service instance receives the second start with a new startId of 2.
        downloads.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitFor(() -> cmds().contains(8));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "b.bin").toPath()));
        List<String> resumed = DownloadStandIn.ranges().subList(served, DownloadStandIn.ranges().size());
        long asked = 0;
        // Each range's end minus start is its length less one. For a 4194304-byte body, two full
        // blocks 0-2097151 and 2097152-4194303 sum to 4194302. That is not below 4194304 - 65536 =
        // 4128768, so a restart from zero fails the check.
        for (String range : resumed) {
            String[] ends = range.substring("bytes=".length()).split("-");
            asked += Long.parseLong(ends[1]) - Long.parseLong(ends[0]);
        }
        assertTrue("resumed from the saved blocks: " + resumed, asked < body.length - 65536);
    }

    @Test
    public void finishedShortLastBlockIsNotAskedForAgainOnResume() throws Exception {
        byte[] body = bytes(5 * 1024 * 1024 + 123); // blocks of 2621502 and 2621501 bytes
        byte[] kept = new byte[body.length];
        // Only the second block (offsets 2621502 onward, 2621501 bytes) is written into the file
        // on disk.
        System.arraycopy(body, 2621502, kept, 2621502, 2621501);
        Files.write(new File(dir, "f.bin").toPath(), kept);
        // Block 1 is recorded at 0, while block 2's value equals its full length of 2621501. The
        // only range expected is therefore the first block's.
        DownloadRecordStore.getInstance().upsertProgress("f_1", 1, 0);
        DownloadRecordStore.getInstance().upsertProgress("f_1", 2, 2621501);
        DownloadManagerHolder.getManager().startTask(file(DownloadStandIn.addFile(DownloadStandIn.FILES_HOST, "/course/f.bin", body), "f"));
        runService();
        waitFor(() -> cmds().contains(8));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "f.bin").toPath()));
        assertEquals(List.of("bytes=0-2621501"), DownloadStandIn.ranges());
    }

    @Test
    public void stopCommandPausesAllAndStopsTheService() throws Exception {
        DownloadStandIn.setChunkDelayMillis(150);
        DownloadFile file = file(DownloadStandIn.addFile(DownloadStandIn.FILES_HOST, "/course/s.bin", bytes(3 * 1024 * 1024)), "s");
        // With this extra set, one range covers the whole 3 MiB file: 3145728 - 1 = 3145727.
        Intent single = new Intent().putExtra("download_thread_single", true);
        DownloadManagerHolder.getManager().startTaskWithIntent(file, single);
        runService();
        waitFor(() -> file.getDownloadSize() > 0);
        assertEquals("one thread asked for", List.of("bytes=0-3145727"), DownloadStandIn.ranges());
        // Command 100 carries an empty index list.
        sendCommand(100, new ArrayList<>());
        waitFor(() -> cmds().contains(4) && shadowOf(downloads.get()).isStoppedBySelf());
    }

    @Test
    public void stopCommandWithNothingRunningStopsTheService() throws Exception {
        // No task is queued, so the service is only created and never given a start intent.
        downloads = Robolectric.buildService(DownloadService.class).create();
        sendCommand(100, new ArrayList<>());
        waitFor(() -> shadowOf(downloads.get()).isStoppedBySelf());
    }

    @Test
    public void offWifiWithTheCheckOnPausesAll() throws Exception {
        DownloadStandIn.setChunkDelayMillis(150);
        DownloadFile file = file(DownloadStandIn.addFile(DownloadStandIn.FILES_HOST, "/course/c.bin", bytes(3 * 1024 * 1024)), "c");
        DownloadManagerHolder.getManager().startTask(file);
        runService();
        waitFor(() -> file.getDownloadSize() > 0);
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        // Robolectric does not send this system broadcast by itself when the shadow's network
        // changes.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> cmds().contains(4));
        assertTrue(DownloadManagerHolder.isDownloadingEmpty());
    }

    @Test
    public void failingHostGoesThroughTheIpLookup() throws Exception {
        byte[] body = bytes(300_000);
        // The body is registered under the IP host, not the unreachable one the task asks for.
        DownloadStandIn.addFile("127.0.0.1", "/course/d.bin", body);
        DownloadStandIn.setServerIp("127.0.0.1");
        DownloadFile file = file("http://unreachable.example/course/d.bin", "d");
        DownloadManagerHolder.getManager().startTask(file);
        runService();
        waitFor(() -> cmds().contains(8));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "d.bin").toPath()));
        // The log shows that the IP lookup request reached the gateway.
        assertTrue(server.log().toString(), server.log().contains("GET manage.mobile.example/analysisApi/getServerIP.shtm"));

        // With no IP to return, the test expects errorType 1003 on the last broadcast.
        DownloadStandIn.setServerIp(null); // the lookup fails: the task ends with its error
        updates.clear();
        DownloadManagerHolder.getManager().startTask(file("http://unreachable.example/course/e.bin", "e"));
        // The same service instance receives the second start with startId 2.
        downloads.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitFor(() -> cmds().contains(-1));
        assertEquals(1003, updates.get(updates.size() - 1).getIntExtra("errorType", 0));
    }

    /** A file the host lacks (its 404 carries a page) is reported as error 1010 at its HEAD, and nothing is fetched. */
    @Test
    public void missingFileIsReportedAsAnErrorAndTheDownloadStops() throws Exception {
        DownloadFile file = file("http://" + DownloadStandIn.FILES_HOST + "/course/missing.bin", "m");
        DownloadManagerHolder.getManager().startTask(file);
        runService();
        waitFor(() -> cmds().contains(-1));
        // cmds() runs parallel to updates, so this index picks the intent that carried -1.
        assertEquals(1010, updates.get(cmds().indexOf(-1)).getIntExtra("errorType", 0));
        Thread.sleep(2000); // a download still running would ask for its blocks within this
        assertTrue(server.log().toString(), server.log().contains("HEAD files.example/course/missing.bin"));
        // The check requires that no line of the gateway log starts with "error".
        assertTrue("answered as HTTP says: " + server.log(), server.log().stream().noneMatch(line -> line.startsWith("error")));
        assertFalse(server.log().toString(), server.log().contains("GET files.example/course/missing.bin"));
    }

    @Test
    public void addonIsFetchedAndCopiedAndAnErrorReachesTheService() throws Exception {
        File target = new File(app.getFilesDir(), "libs");
        Intent start = new Intent(app, AddonDownloadService.class).putExtra("vitamioLibARMPath", target.getPath());
        // The first start happens before any add-on body is registered.
        ServiceController<AddonDownloadService> missing = Robolectric.buildService(AddonDownloadService.class, start).create().startCommand(0, 1);
        waitFor(() -> addonCmds().contains(-1)); // nothing served yet: HEAD 404
        assertTrue(shadowOf(missing.get()).isStoppedBySelf());

        byte[] body = bytes(200_000);
        DownloadStandIn.addFile(DownloadStandIn.ADDON_HOST, "/android/libarm.so", body);
        // addonCmds reads every broadcast the shadow has recorded, so clearing them keeps the
        // first run's -1 out of the second run's check.
        shadowOf(app).clearBroadcastIntents();
        Robolectric.buildService(AddonDownloadService.class, start).create().startCommand(0, 1);
        waitFor(() -> addonCmds().contains(8));
        assertArrayEquals(body, Files.readAllBytes(new File(target, "libarm.so").toPath()));
    }

    @Test
    public void updateDownloadReportsToItsCallbackThenHandsOverTheApk() throws Exception {
        byte[] apk = bytes(1024 * 1024);
        DownloadStandIn.setChunkDelayMillis(100); // over a second: the service reports progress on the way
        String url = DownloadStandIn.addFile(DownloadStandIn.FILES_HOST, "/app/app-2.0.apk", apk);
        List<String> heard = new CopyOnWriteArrayList<>();
        DownloadCallback callback = callback(heard);
        com.obdera.dlupdate.service.DownloadService.DownloadBinder binder = bindUpdateService();

        // An empty URL must produce an error as the first callback, once the main looper has run.
        binder.startTask(new UpdateRequest(), update(""), callback); // an empty URL
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(heard.toString(), heard.get(0).startsWith("error "));

        heard.clear();
        // Each phase binds a freshly created update service.
        binder = bindUpdateService();
        binder.startTask(new UpdateRequest(), update(url), callback);
        // The binder's start is expected to start this package's DownloadService, which runService
        // asserts.
        runService();
        waitFor(() -> heard.stream().anyMatch(s -> s.startsWith("downloaded ")));
        assertEquals("start", heard.get(0));
        assertTrue(heard.toString(), heard.stream().anyMatch(s -> s.startsWith("progress ")));
        assertTrue(heard.toString(), heard.contains("verify app-2.0.apk"));
        // The last entry heard is "downloaded <path>", and stripping the prefix gives the saved
        // apk file.
        File done = new File(heard.get(heard.size() - 1).substring("downloaded ".length()));
        assertArrayEquals(apk, Files.readAllBytes(done.toPath()));

        heard.clear(); // with install permission: the installer opens on the apk
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        binder = bindUpdateService();
        UpdateFile again = update(url);
        // A new version name is set for this phase, while the URL and target path stay the same as
        // before.
        again.setVername("2.0.1");
        binder.startTask(new UpdateRequest(), again, callback);
        downloads.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        // Waits both for the verify callback and for an activity to be started.
        waitFor(() -> heard.contains("verify app-2.0.apk") && shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        heard.clear(); // a file the server lacks: the error reaches the callback as a pause
        binder = bindUpdateService();
        binder.startTask(new UpdateRequest(), update(url.replace("app-2.0", "gone")), callback);
        downloads.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 4);
        waitFor(() -> heard.stream().anyMatch(s -> s.startsWith("paused ")));

        heard.clear(); // paused by the command broadcast: the callback hears it as an error
        binder = bindUpdateService();
        UpdateFile paused = update(url);
        paused.setVername("2.0.2");
        binder.startTask(new UpdateRequest(), paused, callback);
        downloads.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 5);
        waitFor(() -> paused.getDownloadSize() > 0);
        // Pauses this one task by its index through the command broadcast.
        sendCommand(4, new ArrayList<>(List.of(paused.getDownloadIndex())));
        waitFor(() -> heard.stream().anyMatch(s -> s.startsWith("error ")));
    }

    /**
     * Creates a new update service and registers its onBind result with the shadow so
     * bindDownloadService connects to it. It then idles the main looper so onServiceConnected
     * runs, and returns the binder that was received.
     */
    private com.obdera.dlupdate.service.DownloadService.DownloadBinder bindUpdateService() {
        ServiceController<com.obdera.dlupdate.service.DownloadService> update =
                Robolectric.buildService(com.obdera.dlupdate.service.DownloadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, com.obdera.dlupdate.service.DownloadService.class), update.get().onBind(null));
        List<Object> bound = new ArrayList<>();
        com.obdera.dlupdate.service.DownloadService.bindDownloadService(app, new android.content.ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, android.os.IBinder service) { bound.add(service); }
            @Override public void onServiceDisconnected(ComponentName name) { }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Otherwise the next getNextStartedService call would return the bind intent instead of
        // the download service's start.
        shadowOf(app).clearStartedServices(); // Robolectric also lists a bound intent as started
        return (com.obdera.dlupdate.service.DownloadService.DownloadBinder) bound.get(0);
    }

    private UpdateFile update(String url) {
        UpdateFile file = new UpdateFile();
        file.setDownloadpath(url);
        file.setVername("2.0.0");
        file.setTargetPath(new File(app.getFilesDir(), "update").getPath());
        // Like setUp does for the save directory, this gives the files directory free space in
        // ShadowStatFs.
        ShadowStatFs.registerStats(app.getFilesDir(), 1_000_000, 1_000_000, 1_000_000);
        return file;
    }

    /**
     * Turns each callback into a short string, in call order, so the tests can check prefixes and
     * order. Both boolean callbacks return true.
     */
    private static DownloadCallback callback(List<String> heard) {
        return new DownloadCallback() {
            @Override public void onSizeKnown(long totalBytes) { }
            @Override public void onError(String message) { heard.add("error " + message); }
            @Override public void onProgress(float progress, long fileSize) { heard.add("progress " + progress); }
            @Override public void onPaused(String message) { heard.add("paused " + message); }
            @Override public boolean onFileDownloaded(File downloadedFile) { heard.add("downloaded " + downloadedFile); return true; }
            @Override public boolean verifyFile(File downloadedFile) { heard.add("verify " + downloadedFile.getName()); return true; }
            @Override public void onStart() { heard.add("start"); }
        };
    }

    private DownloadFile file(String url, String name) {
        DownloadFile file = new DownloadFile();
        file.setDownloadUrl(url);
        file.setDownloadPath(dir);
        file.setFileName(name + ".bin");
        // The index's first part is also the file's base name, as in a.bin.
        file.setDownloadIndex(new DownloadIndex(name, "1"));
        return file;
    }

    /** The device's part: the download service receives the start that startTask sent it. */
    private void runService() {
        // Takes the oldest started-service intent still queued in the shadow, so each call
        // consumes one start.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("startTask starts the download service", started);
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // The controller is built once per test; later starts reuse the same instance.
        if (downloads == null) {
            downloads = Robolectric.buildService(DownloadService.class, started).create();
        }
        downloads.withIntent(started).startCommand(0, 1);
    }

    private void sendCommand(int cmd, ArrayList<DownloadIndex> indexes) {
        // The command intent's action differs from the one the listener receives replies on.
        Intent intent = new Intent("com.obdera.frame.downloadUpdate").putExtra("cmd", cmd).putExtra("downloadIndex", indexes);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    private List<Integer> cmds() {
        List<Integer> out = new ArrayList<>();
        for (Intent intent : updates) {
            // 99 marks a broadcast that had no cmd extra.
            out.add(intent.getIntExtra("cmd", 99));
        }
        return out;
    }

    private List<Integer> addonCmds() {
        List<Integer> out = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only the add-on service's broadcasts count, out of every intent the application has
            // sent.
            if ("com.obdera.libarm.downlaod".equals(intent.getAction())) {
                out.add(intent.getIntExtra("cmd", 99));
            }
        }
        return out;
    }

    private static byte[] bytes(int size) {
        byte[] body = new byte[size];
        // Seeding with the size makes each body repeatable for a given length.
        new Random(size).nextBytes(body);
        return body;
    }

    /** The device's part: the active network's type. */
    private static void onNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void waitFor(BooleanSupplier condition) {
        // The supplier builds the text shown on failure, listing the cmd values received so far
        // and the gateway's log.
        AppStart.waitFor(condition, () -> "broadcasts " + cmds() + "; server saw " + server.log());
    }
}
