package com.tortevia.pingtai.live;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.DataUtil;
import com.tortevia.pingtai.util.ParserUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Base of the live tests: the state LauncherActivity leaves before the live screens open (device id, screen
 * size, the city, and the live configuration its AsyncTask stores through DataUtil.getLiveConfig).
 */
public abstract class LiveTest extends AppTest {

    @Before
    public void startedByLauncher() {
        SHTApp.deviceUuid = "test-device";
        SHTApp.area_id = "101";
        DisplayMetrics metrics = ApplicationProvider.getApplicationContext().getResources().getDisplayMetrics();
        SHTApp.screenWidth = metrics.widthPixels;
        SHTApp.screenHeight = metrics.heightPixels;
        SHTApp.zbGoodsList.clear();
        ShadowIMEngine.reset();
    }

    /** Logs in as another user of the server the way AppTest.login does. */
    protected void loginAs(String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/appapi.php?c=Login&a=login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("phone=" + phone + "&passwd=" + password + "&client=2&Device-Id=test").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            SHTApp.storeUser(ParserUtil.parserUserModel(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    /**
     * Taps the screen's ⋯ and then 举报, reads the report page that it opens (with the ticket its web bridge adds), sends
     * a reason and answers the page as it then stands.
     */
    protected String reported(Activity screen, View threePoint, String reason) throws Exception {
        tap(threePoint);
        tap(Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_name));
        String report = Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("url") + "&ticket=" + SHTApp.ticket;
        Assert.assertTrue(served(report).contains("name=\"reason\""));
        served(report + "&reason=" + reason);
        return served(report);
    }

    /** Loads Live/config as the launcher does, after the server's live settings are chosen. */
    protected static void loadLiveConfig() {
        DataUtil.getInstance().getLiveConfig();
    }

    /** The TextView under the view that shows exactly the text. */
    protected static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Asks the server directly (as the signed-in user): the JSON answer of c/a with the given fields. */
    protected JSONObject ask(String route, String... keysAndValues) throws Exception {
        String[] ca = route.split("/");
        StringBuilder form = new StringBuilder("ticket=" + (SHTApp.ticket == null ? "" : SHTApp.ticket));
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/appapi.php?c=" + ca[0] + "&a=" + ca[1]).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
