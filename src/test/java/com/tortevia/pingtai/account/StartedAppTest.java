package com.tortevia.pingtai.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.activity.LauncherActivity;

/** Tests of screens deep in the app: the launcher has loaded the server's configuration first, as on a phone. */
public abstract class StartedAppTest extends AppTest {
    /** Runs the launcher to its end and gives the intent it opens the home screen with. */
    protected static Intent startApp() {
        LauncherActivity launcher = launch(LauncherActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LauncherActivity.class));
        settle(4000);
        return shadowOf(launcher).getNextStartedActivity();
    }
}
