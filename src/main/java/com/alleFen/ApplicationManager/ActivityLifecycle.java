/*
 * Keeps an AppManager in step with activity lifecycle events: each created activity is added to
 * its collection unless its intent opts out, the resumed one becomes current, and each destroyed
 * one is removed. Only those three callbacks do anything.
 */
package com.alleFen.ApplicationManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tortevia.pingtai.AppManager;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private AppManager mAppManager;
    private Application mApplication;

    public ActivityLifecycle(AppManager appManager, Application application) {
        this.mAppManager = appManager;
        this.mApplication = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //Intent 未标记 is_not_add_activity_list 时才添加到集合中去
        boolean preConditions = true;
        // getIntent() may return null, and then preConditions stays true and the activity is
        // added; an intent carrying is_not_add_activity_list=true gives false, so the activity is
        // skipped.
        if (activity.getIntent() != null)
            preConditions = !activity.getIntent().getBooleanExtra("is_not_add_activity_list", false);
        if (preConditions)
            mAppManager.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        //当前显示在界面中最前端的 Activity
        mAppManager.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs for every destroyed activity, including one skipped in onActivityCreated.
        mAppManager.removeActivity(activity);
    }
}
