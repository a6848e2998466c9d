package com.tortevia.pingtai.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app from its launcher against the server stand-in and prints what each screen shows:
 * {@code mvn -B test -Dtest=StartApp} (platform edition: the main screen, then each bottom tab) or
 * {@code mvn -B test -Dtest=StartApp -Dedition=community} (community edition: the community list; then, logged
 * in, the first community's main screen and each of its tabs) or
 * {@code mvn -B test -Dtest=StartApp -Dedition=groupbuy} (platform edition with the group-buy page as its first tab).
 */
public class StartApp extends AppTest {
    private final Set<Dialog> printed = new HashSet<>();

    @Test
    public void start() throws Exception {
        server.setVillageSystem("community".equals(System.getProperty("edition")));
        server.setGroupBuyFirst("groupbuy".equals(System.getProperty("edition")));
        Activity screen = launch(LauncherActivity.class, new Intent());
        print(screen, screen.getWindow().getDecorView());
        screen = next(screen, 8000);
        if (screen instanceof CommunityListActivity) {
            System.out.println("-- logged in as " + login().phone + ", first community clicked");
            RecyclerView list = screen.findViewById(R.id.common_recycler_view);
            list.getChildAt(1).performClick(); // 0 is the header
            screen = next(screen, 2000);
            if (screen instanceof CommunityListActivity) { // more than one room there: the room dialog
                printDialogs();
                System.out.println("-- first room clicked");
                RecyclerView rooms = ShadowDialog.getLatestDialog().findViewById(R.id.rv_room);
                rooms.getChildAt(0).performClick();
                screen = next(screen, 2000);
            }
        }
        if (screen instanceof MainActivity) {
            ViewGroup bar = screen.findViewById(R.id.lv_tab_menu);
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i).getVisibility() == View.VISIBLE) { // a bar of four tabs hides its fifth
                    tab(screen, i, bar.getChildAt(i));
                }
            }
        }
        if (screen instanceof CommunityMainActivity) {
            ViewGroup bar = screen.findViewById(R.id.ll_tab_menu);
            for (int i = 0; i < bar.getChildCount(); i++) {
                tab(screen, i, bar.getChildAt(i));
            }
        }
    }

    /** Clicks a bottom tab and prints the page it shows, or the screen it opens. */
    private void tab(Activity screen, int index, View tab) {
        System.out.println("-- tab " + index + " clicked");
        tab.performClick();
        settle(1000);
        if (next(screen, 0) != screen) {
            return;
        }
        int shown = ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem();
        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + shown);
        System.out.println("-- page " + shown + ": " + page.getClass().getSimpleName());
        System.out.print(shownText(page.getView()));
        printDialogs();
    }

    /** Follows the screen the current one started, printing it; the current one when it started none. */
    private Activity next(Activity from, long millis) {
        settle(millis);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            System.out.println("-- asked the system: " + intent.getAction());
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return from;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        settle(3000);
        // the main screens' pages are printed tab by tab
        View shown = screen instanceof MainActivity ? screen.findViewById(R.id.lv_tab_menu)
                : screen instanceof CommunityMainActivity ? screen.findViewById(R.id.ll_tab_menu)
                : screen.getWindow().getDecorView();
        print(screen, shown);
        return screen;
    }

    /** The screen's name and the text of the view, then the dialogs shown since the last print. */
    private void print(Activity screen, View view) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(shownText(view));
        printDialogs();
    }

    private void printDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && printed.add(dialog)) {
                System.out.println("-- dialog " + dialog.getClass().getSimpleName());
                System.out.print(shownText(dialog.getWindow().getDecorView()));
            }
        }
    }
}
