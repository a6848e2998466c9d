package com.tortevia.pingtai;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, used to close screens by class or all at once. The main screens
 * (MainActivity, the community main page) are kept apart, so finishAllActivity leaves them open;
 * finishMainActivity and finishAllActivityAndExit close them too. ActivityLifecycle keeps the
 * stack and the current activity in step with the activity lifecycle.
 */
public class AppManager {
    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();
    private final List<Activity> mainStack = new ArrayList<>();
    private WeakReference<Activity> currentActivity;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity == null || activityStack.contains(activity) || mainStack.contains(activity)) {
            return;
        }
        activityStack.add(activity);
    }

    public synchronized void addActivityMain(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!mainStack.contains(activity)) {
            mainStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
        mainStack.remove(activity);
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }

    public synchronized void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public synchronized Activity currentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        mainStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
        for (Activity activity : new ArrayList<>(mainStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public synchronized void finishMainActivity() {
        for (Activity activity : new ArrayList<>(mainStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mainStack.clear();
    }

    public synchronized void finishAllActivityAndExit() {
        finishAllActivity();
        finishMainActivity();
    }
}
