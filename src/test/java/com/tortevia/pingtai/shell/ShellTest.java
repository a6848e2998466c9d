package com.tortevia.pingtai.shell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.MainActivity;

import org.robolectric.Robolectric;

/** Starts the platform edition as the app does: the launcher, then the main screen it opens. */
abstract class ShellTest extends AppTest {

    protected MainActivity startMain() {
        LauncherActivity launcher = launch(LauncherActivity.class, new Intent());
        settle(4000);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle(3000);
        return activity;
    }

    /** The last start of a service of the type among those the context asked for, or null. */
    protected static Intent startedService(android.content.ContextWrapper context, Class<?> type) {
        Intent found = null;
        for (Intent intent : shadowOf(context).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        return found;
    }
}
