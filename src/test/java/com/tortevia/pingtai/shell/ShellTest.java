package com.tortevia.pingtai.shell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the platform edition as the app does: the launcher, then the main screen it opens. */
abstract class ShellTest extends AppTest {
    /** The main screen's lifecycle, once startMain ran. */
    protected ActivityController<MainActivity> mainController;

    protected MainActivity startMain() {
        LauncherActivity launcher = launch(LauncherActivity.class, new Intent());
        settle(4000);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        settle(3000);
        return mainController.get();
    }

    /** The next screen the activity started, past its requests to the system (permissions). */
    protected static Intent nextScreen(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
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
