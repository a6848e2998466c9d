package com.tortevia.pingtai.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.fragment.MineFragment;

/** Tests of screens deep in the app: the launcher has loaded the server's configuration first, as on a phone. */
public abstract class StartedAppTest extends AppTest {
    /** The home screen openMine started. */
    protected MainActivity main;

    /** Runs the launcher to its end and gives the intent it opens the home screen with. */
    protected static Intent startApp() {
        LauncherActivity launcher = launch(LauncherActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LauncherActivity.class));
        settle(4000);
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** The app as it starts, switched to its "mine" tab (logged in as the server's user or not): the tab's view. */
    protected View openMine(boolean loggedIn) throws Exception {
        Intent intent = startApp();
        if (loggedIn) {
            login();
        }
        main = launch(MainActivity.class, intent);
        tap(main.findViewById(R.id.tv_tab_menu4));
        settle(2000);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no personal centre tab");
    }
}
