package com.tortevia.pingtai.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.AppTest;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.activity.LauncherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Starts the community edition the way the app does and finds rows by what they show. */
public abstract class CommunityTest extends AppTest {

    /** Runs the launcher in the community edition and returns the screen it opens. */
    protected Intent startCommunityEdition() {
        server.setVillageSystem(true);
        LauncherActivity launcher = launch(LauncherActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LauncherActivity.class));
        settle(5000);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the launcher opened nothing", next);
        return next;
    }

    /** Leaves what the launcher leaves for the screens opened after it: the device id every call sends. */
    protected static void launched() {
        UserStore store = new UserStore(ApplicationProvider.getApplicationContext());
        store.putString("deviceIdString", "0f1e2d3c4b5a69788796a5b4c3d2e1f0");
        store.commit();
        SHTApp.deviceUuid = store.getString("deviceIdString", null);
    }

    /** Leaves what picking a community and a room in CommunityListActivity leaves: the store and SHTApp. */
    protected static void chooseCommunity(String villageId, String villageName, String roomId) {
        CommunityStore store = new CommunityStore(ApplicationProvider.getApplicationContext());
        store.putString("village_id", villageId);
        store.putString("village_name", villageName);
        store.putString("pigcms_id", roomId);
        store.putBoolean("isChooseCommunity", true);
        store.commit();
        SHTApp.village_id = villageId;
        SHTApp.village_name = villageName;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Whether a toast showed the text, also one shown with its own view (utilcode's ToastUtils). */
    protected static void assertToast(String expected) {
        List<String> shown = new ArrayList<>();
        for (Toast toast : Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext()).getShownToasts()) {
            if (toast.getView() != null) {
                shown.add(shownText(toast.getView()).trim());
            }
        }
        assertTrue("no toast \"" + expected + "\" in " + shown, ShadowToast.showedToast(expected) || shown.contains(expected));
    }

    /** The visible TextView showing exactly this text. */
    protected static TextView findText(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("nothing shows \"" + text + "\" in\n" + shownText(root), found);
        return found;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks what the user taps to reach the text: the text itself or the nearest enclosing view that takes clicks. */
    protected static void click(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1000);
    }

    /** The list row that shows the text. */
    protected static View rowOf(View root, String text) {
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the list row that shows the text. */
    protected static void clickRow(View root, String text) {
        rowOf(root, text).performClick();
        settle(1000);
    }

    protected static void assertStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }
}
