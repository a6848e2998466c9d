package com.tortevia.pingtai;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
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
import java.util.Comparator;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * Lets time pass as settle does, drawing the view between steps: scroll animations (a drawer opening, a pager
     * turning) move on only when the view is drawn.
     */
    protected static void drawFor(View view, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (long waited = 0; waited < millis; waited += 100) {
            view.draw(canvas);
            settle(100);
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
     * visible, it is laid out larger than 0 px, and it shows a word or art (its own or a child's), and unless a finger
     * on its centre reaches it: the centre lies in the window and not scrolled out of a parent, and the view that would
     * take a touch there is the control or lies inside it, not another view drawn over it (or, for a list's row that
     * takes no touch itself, is its list, which clicks the row).
     */
    protected static void tap(View view) {
        // a window that has just opened is laid out at the next frame
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertShows(view);
        View taker = assertReached(view);
        if (taker instanceof AdapterView && taker == view.getParent()) {
            // a row that takes no touch itself is clicked by its list
            AdapterView<?> list = (AdapterView<?>) taker;
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /**
     * Scrolls the view's scrolling parents, as a user's swipe would, until its centre lies on screen; answers it. A
     * second swipe follows the view where the first one moved it (a screen may show or hide a bar as it scrolls).
     */
    protected static <T extends View> T inView(T view) {
        for (int swipe = 0; swipe < 2; swipe++) {
            view.requestRectangleOnScreen(new Rect(view.getWidth() / 2, view.getHeight() / 2, view.getWidth() / 2 + 1,
                    view.getHeight() / 2 + 1), true);
            settle(100);
        }
        return view;
    }

    /**
     * Drags a finger along the page, a slow step at a time as a user reads on, until the view's centre lies on the
     * page; answers the view. For pages that scroll by touch alone, which inView cannot ask to scroll.
     */
    protected static <T extends View> T swipedTo(View page, T view) {
        int[] pageAt = new int[2];
        int[] at = new int[2];
        for (int swipe = 0; swipe < 20; swipe++) {
            page.getLocationInWindow(pageAt);
            view.getLocationInWindow(at);
            float centre = at[1] + view.getHeight() / 2f;
            int distance = centre >= pageAt[1] + page.getHeight() ? 100 : centre < pageAt[1] ? -100 : 0;
            if (distance == 0) {
                break;
            }
            drag(page, distance);
        }
        return view;
    }

    /**
     * Drags a finger slowly from the page's centre up by the distance in px (down for a negative one), as a user
     * reading on scrolls a page further (or back).
     */
    protected static void drag(View page, int distance) {
        int[] pageAt = new int[2];
        page.getLocationInWindow(pageAt);
        float x = pageAt[0] + page.getWidth() / 2f;
        float y = pageAt[1] + page.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        page.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            page.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE,
                    x, y - distance * step / 5f, 0));
        }
        page.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, y - distance, 0));
        settle(100);
    }

    /** The view that takes a touch at the control's centre: the control, a view inside it, or the list of its row. */
    private static View assertReached(View view) {
        String name = name(view);
        Assert.assertTrue(name + " is on no window", view.isAttachedToWindow());
        View root = view.getRootView();
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        float x = at[0] - rootAt[0] + view.getWidth() / 2f;
        float y = at[1] - rootAt[1] + view.getHeight() / 2f;
        Assert.assertTrue(name + " lies off the window, its centre at " + x + "," + y,
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View taker = taker(root, x, y);
        if (taker instanceof AdapterView && taker == view.getParent()) {
            return taker;
        }
        for (View v = taker; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return taker;
            }
        }
        Assert.fail(name + " is out of a finger's reach: a touch at its centre goes to " + (taker == null ? "nothing" : name(taker)));
        return null;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    /**
     * The view that a touch at (x, y), in the view's own coordinates, goes to as the window hands it down the tree:
     * the children under the point are offered it first, the highest and the last drawn before the others, and a
     * view takes it if it is clickable or scrolls (a list, a pager or a scroll view).
     */
    private static View taker(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            children.sort(Comparator.comparing(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                float cx = x + view.getScrollX() - child.getX();
                float cy = y + view.getScrollY() - child.getY();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View taker = taker(child, cx, cy);
                    if (taker != null) {
                        return taker;
                    }
                }
            }
        }
        boolean scrolls = view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
                || view instanceof NestedScrollView || view instanceof RecyclerView || view instanceof ViewPager;
        return view.isClickable() || view.isLongClickable() || view.isContextClickable() || scrolls ? view : null;
    }

    /** Fails unless the view lies wholly inside its window, where a finger sees it. */
    protected static void assertInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Assert.assertTrue(view + " lies at y " + at[1] + " of " + view.getRootView().getHeight(),
                at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    protected static void assertShows(View view) {
        String name = name(view);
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

    /** Posts a form to an appapi.php route as the app does and answers the body. */
    protected String post(String query, String form) throws Exception {
        return post(query, form, SHTApp.ticket);
    }

    /** The same, as the user of the ticket. */
    protected String post(String query, String form, String ticket) throws Exception {
        return send(server.url() + "/appapi.php?" + query, form + "&ticket=" + ticket);
    }

    /** Posts to a route of the v20 API as the logged-in user. */
    protected String postV20(String route) throws Exception {
        return send(server.url() + "/v20/public/index.php/" + route, "v20_ticket=" + SHTApp.v20_ticket);
    }

    /** Posts a form to the address as the app does and answers the body. */
    protected static String send(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write((form + "&Device-Id=test-device").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page that the server serves at the address. */
    protected static String served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The address that the web screen's page (its last web view) loaded last. */
    protected static String loaded(Activity web) {
        return Shadows.shadowOf(webView(web.findViewById(R.id.li_webview))).getLastLoadedUrl();
    }

    /** A web screen's page: the last web view its frame holds. */
    protected static android.webkit.WebView webView(ViewGroup frame) {
        return (android.webkit.WebView) frame.getChildAt(frame.getChildCount() - 1);
    }

    /**
     * Taps the page's link that shows the text as a finger would: the web view's client may take the address
     * (shouldOverrideUrlLoading); else the view loads it and its client hears the page start. Answers the address.
     */
    protected static String follow(android.webkit.WebView web, String page, String text) {
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(page);
        Assert.assertTrue("no link " + text + " on " + page, link.find());
        String url = link.group(1).replace("&amp;", "&");
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
            client.onPageStarted(web, url, null);
        }
        settle(1000);
        return url;
    }

    /**
     * Submits the page's form as a browser does: each field (an input, a list's chosen or else first option, the button)
     * with the value that the page gives it or, for the names in changes ("name", "value", ...), the one typed in, sent
     * to the form's action by its method (get); answers the page that comes back.
     */
    protected String submit(String page, String... changes) throws Exception {
        Matcher form = Pattern.compile("<form method=\"get\" action=\"([^\"]*)\"").matcher(page);
        Assert.assertTrue("no form on " + page, form.find());
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher field = Pattern.compile("<(?:input|button)[^>]* name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        while (field.find()) {
            fields.put(field.group(1), field.group(2));
        }
        Matcher list = Pattern.compile("<select name=\"([^\"]*)\">(.*?)</select>").matcher(page);
        while (list.find()) {
            Matcher option = Pattern.compile("<option value=\"([^\"]*)\"( selected)?").matcher(list.group(2));
            while (option.find()) {
                if (option.group(2) != null || !fields.containsKey(list.group(1))) {
                    fields.put(list.group(1), option.group(1));
                }
            }
        }
        for (int i = 0; i + 1 < changes.length; i += 2) {
            fields.put(changes[i], changes[i + 1]);
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> sent : fields.entrySet()) {
            String value = sent.getValue().replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            query.append(query.length() == 0 ? "?" : "&").append(sent.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return served(server.url() + form.group(1) + query);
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
