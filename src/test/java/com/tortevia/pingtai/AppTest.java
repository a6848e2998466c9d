package com.tortevia.pingtai;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.util.ParserUtil;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
    /**
     * The port of the first test's server, which every later test's server takes again: the app keeps its base
     * address in static finals (UrlUtil.ROOT_URL...), read once per class loader, which the tests share.
     */
    private static int port;
    protected PlatformServer server;

    /** SHTApp's static state as a fresh process has it once the Application has started (see freshProcess). */
    private static Map<Field, Object> processStart;

    /**
     * Each test starts as a new process would: the tests share one class loader, so SHTApp's statics (the edition, the
     * session, the cart...) would otherwise carry one test's state into the next. Values and the contents of
     * collections are put back as they stood once the first test's Application had started; other objects are left as
     * this test's onCreate set them.
     */
    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void freshProcess() throws Exception {
        // FileProvider keeps the folders it resolved, and each test has folders of its own
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map) fileRoots.get(null)).clear();
        if (processStart == null) {
            processStart = new HashMap<>();
            for (Field field : SHTApp.class.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (value instanceof Collection) {
                        processStart.put(field, new ArrayList<>((Collection) value));
                    } else if (value instanceof Map) {
                        processStart.put(field, new LinkedHashMap<>((Map) value));
                    } else if (value == null || value instanceof String || value instanceof Number
                            || value instanceof Boolean || value instanceof Character) {
                        processStart.put(field, value);
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> start : processStart.entrySet()) {
            Field field = start.getKey();
            Object now = field.get(null);
            if (start.getValue() instanceof Collection && now instanceof Collection) {
                ((Collection) now).clear();
                ((Collection) now).addAll((Collection) start.getValue());
            } else if (start.getValue() instanceof Map && now instanceof Map) {
                ((Map) now).clear();
                ((Map) now).putAll((Map) start.getValue());
            } else if (!(start.getValue() instanceof Collection) && !(start.getValue() instanceof Map)) {
                field.set(null, start.getValue());
            }
        }
    }

    @Before
    public void startServer() throws Exception {
        // frames come only as the clock moves (settle): a screen that animates for ever would keep an idle going
        ShadowChoreographer.setPaused(true);
        server = PlatformServer.start(port);
        port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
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
        try {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
            System.clearProperty("pingtai.server");
        }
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

    /**
     * Clicks a control as a finger would: the test fails unless it shows on screen, that is, it and its parents are
     * visible, it is laid out larger than 0 px, and it shows a word or art (its own or a child's).
     */
    protected static void tap(View view) {
        // a window that has just opened is laid out at the next frame
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertShows(view);
        view.performClick();
    }

    protected static void assertShows(View view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            Assert.assertEquals(name + " lies in a hidden group", View.VISIBLE, ((View) parent).getVisibility());
        }
        Assert.assertEquals(name + " is hidden", View.VISIBLE, view.getVisibility());
        Assert.assertTrue(name + " is 0 px: " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        Assert.assertTrue(name + " shows neither a word nor art", showsSomething(view));
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            // a text control shows its word, its hint or its icon; a plain colour or shape behind it is no word
            TextView text = (TextView) view;
            for (Drawable icon : text.getCompoundDrawables()) {
                if (icon != null) {
                    return true;
                }
            }
            return text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0
                    || view.getBackground() != null && !(view.getBackground() instanceof ColorDrawable)
                    && !(view.getBackground() instanceof GradientDrawable);
        }
        if (view.getBackground() != null || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of the list that shows the text, scrolled into view. */
    protected static View shownRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(100);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (shownText(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** WeChat on the phone, as the app's WeChat API reaches it: installed, and it keeps the requests sent to it. */
    protected static List<BaseReq> weChat() {
        List<BaseReq> sent = new ArrayList<>();
        SHTApp.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return sent;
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
