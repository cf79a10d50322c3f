/*
 * Shared test harness. It builds and launches AppActivity from the package's launcher intent,
 * pumps Robolectric's main looper, waits for conditions that other threads bring about, and reads
 * ShadowLog by tag. Its static initializer installs a JVM-wide https handler so the install report
 * never leaves the process. Tests steer the reply through answer and read what was requested from
 * requests.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts AppActivity as the launcher does, answers its install report here, and reads what the
 * app handed to the log.
 */
final class Launcher {
    /** What the install-report server answers here: a body, or null for a failed request. */
    static volatile String answer;
    /**
     * Every https URL that was opened, in order; guarded by its own monitor because connections
     * run off the main thread.
     */
    static final List<String> requests = new ArrayList<>();

    static {
        // The install-report server, answered here and never over the network: https only, set
        // once per JVM.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    @Override
                    public int getResponseCode() throws IOException {
                        // The URL is recorded when the response code is asked for, not on connect,
                        // so a request counts even when it then fails.
                        synchronized (requests) {
                            requests.add(url.toString());
                        }
                        if (answer == null) {
                            // The IOException plays an unreachable server, so no body is ever
                            // read.
                            throw new IOException("install-report server unreachable");
                        }
                        return 200;
                    }

                    @Override
                    public InputStream getInputStream() {
                        // answer is read again here, so it must not turn null between the status
                        // and the body.
                        return new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8));
                    }

                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        });
    }

    /** AppActivity as the launcher's intent makes it, not yet created. */
    static ActivityController<AppActivity> build() {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(AppActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static ActivityController<AppActivity> launch() {
        // setup runs create, start, postCreate, resume and visible; idle then runs what those
        // posted.
        ActivityController<AppActivity> controller = build().setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads hand to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s. When time runs out it returns quietly, leaving
        // the caller's own assertions to report the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the message text is kept, in logging order, and ShadowLog keeps entries across
        // launches within one test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
