package com.tortevia.pingtai;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.util.ParserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.PlatformServer;

/**
 * Base of the tests: the app talks to the server stand-in on 127.0.0.1 (system property "pingtai.server"),
 * with the permissions that LauncherActivity asks for granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected PlatformServer server;
    /**
     * The port the servers of this sandbox use. The app keeps its base addresses in static fields
     * (UrlUtil.ROOT_URL, the Retrofit hosts), which outlive a test, so each test's server takes the
     * port of the first one.
     */
    private static int port;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start(port);
        port = java.net.URI.create(server.url()).getPort();
        System.setProperty("pingtai.server", server.url());
        Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        // runs what the test left posted: Robolectric drops it, and some of it resets static state
        // (ButterKnife re-enables clicks by a post after each click)
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("pingtai.server");
    }

    /** Lets background requests finish and runs what they post, moving the main clock on as it goes. */
    protected static void settle(long millis) {
        for (long waited = 0; waited < millis; waited += 100) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle(2000);
        return controller.get();
    }

    /** Logs in as the server's user the way the login screen does, and keeps the session in SHTApp. */
    protected UserModel login() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/appapi.php?c=Login&a=login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        String form = "phone=" + PlatformServer.USER_PHONE + "&passwd=" + URLEncoder.encode(PlatformServer.USER_PASSWORD, "UTF-8")
                + "&client=2&Device-Id=test";
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        UserModel user = ParserUtil.parserUserModel(body);
        SHTApp.storeUser(user);
        return user;
    }

    /** The text of every visible TextView under the view, one per line: what the screen shows. */
    protected static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
