/*
 * Checks the first-launch install report. With Google Play services present, AppActivity requests
 * the report URL carrying its advertising id and version, saves the id to installed.txt and the
 * server's verdict to isOran.txt, and on later launches reads those files instead of asking again.
 * Launcher answers every https request in-process: it records the URL, then replies with
 * Launcher.answer or fails when that is null.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launcher.launch;
import static org.cocos2dx.javascript.Launcher.logs;
import static org.cocos2dx.javascript.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class InstallReportTest {
    private static final String REPORT = "https://install-report.example/game/install?os=android&gps_adid=";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearRequests() throws InterruptedException {
        Thread.sleep(200); // lets a request that an earlier test's launch sent land first
        // requests is also written by connection code on other threads, so every access locks it.
        synchronized (Launcher.requests) {
            Launcher.requests.clear();
        }
    }

    private void installPlayServices() {
        // The report sends the Play services advertising id, so these tests register that package
        // first.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    private static String onlyRequest() {
        synchronized (Launcher.requests) {
            // Exactly one request per launch; a retry or a request left over from another test
            // fails here.
            assertEquals(1, Launcher.requests.size());
            return Launcher.requests.get(0);
        }
    }

    private static void launchAndWaitForTheAnswer() throws InterruptedException {
        launch();
        // The answer arrives on another thread and reaches the log through the main looper, so
        // waitFor idles until a Response or Error.Response line appears.
        waitFor(() -> !logs("Response").isEmpty() || !logs("Error.Response").isEmpty());
    }

    @Test
    public void firstLaunchReportsTheAdvertisingIdAndStoresTheAnswer() throws Exception {
        installPlayServices();
        Launcher.answer = "1";
        launchAndWaitForTheAnswer();
        String request = onlyRequest();
        // 36 hex digits and hyphens is the UUID form of an advertising id, followed by the package
        // version, which is 1.0.0 here.
        assertTrue(request, Pattern.matches(Pattern.quote(REPORT) + "[0-9a-f-]{36}&ver=1\\.0\\.0", request));
        // installed.txt holds exactly the id that was sent, with nothing added.
        assertEquals(request.substring(REPORT.length(), REPORT.length() + 36), read("installed.txt"));
        assertEquals("1", read("isOran.txt"));
        assertEquals(1, AppActivity.getIsNetwork());
    }

    @Test
    public void anotherBodyStoresZero() throws Exception {
        installPlayServices();
        // Any body other than "1", such as "0k", is stored as "0".
        Launcher.answer = "0k";
        launchAndWaitForTheAnswer();
        onlyRequest();
        assertEquals("0", read("isOran.txt"));
    }

    @Test
    public void aFailedRequestWritesNothing() throws Exception {
        installPlayServices();
        // A null answer makes getResponseCode throw, so the request is recorded but no file is
        // written.
        Launcher.answer = null;
        launchAndWaitForTheAnswer();
        onlyRequest();
        assertFalse(new File(context.getFilesDir(), "installed.txt").exists());
        assertFalse(new File(context.getFilesDir(), "isOran.txt").exists());
    }

    @Test
    public void laterLaunchesReadTheStoredFilesInsteadOfReporting() throws Exception {
        Files.write(new File(context.getFilesDir(), "installed.txt").toPath(), "stored-id".getBytes());
        Files.write(new File(context.getFilesDir(), "isOran.txt").toPath(), "1".getBytes());
        // If a request were made anyway, it would be recorded and would answer "0" against the
        // stored "1".
        Launcher.answer = "0";
        launch();
        assertEquals(1, AppActivity.getIsNetwork());
        assertTrue(logs("AppActivity").contains("=========get adid========stored-id"));
        // Gives a background request time to arrive before the list is checked for emptiness.
        Thread.sleep(300);
        Launcher.idle();
        synchronized (Launcher.requests) {
            assertTrue(Launcher.requests.isEmpty());
        }
    }
}
