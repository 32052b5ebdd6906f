/*
 * Tracks the app's activities through one lifecycle callback registered in onCreate: create,
 * resume, pause and destroy are forwarded to ActivityManager, while start and stop adjust a
 * counter of started activities. The static accessors then answer, from anywhere, for the
 * application context, the activity to show UI on and whether the app is in the background. All of
 * them depend on onCreate having run first.
 */
package com.obbelix.chengzi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obbelix.chengzi.util.ActivityManager;

public class App extends Application {
    /**
     * Set in onCreate; getContext returns null before that.
     */
    private static App sInstance;
    //前台（已start未stop）的activity数量
    private static int sStartedCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // 把每个activity的生命周期交给ActivityManager管理栈
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getInstance().onCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityManager.getInstance().onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ActivityManager.getInstance().onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Start and stop pair up across activities: switching from A to B starts B before
                // A stops, so the count goes 1, 2, 1 and never passes through zero.
                sStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getInstance().onDestroy(activity);
            }
        });
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * 当前显示的activity，暂停时取栈顶的activity
     */
    public static Activity getTopActivity() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        // When no activity is resumed, for example between one pausing and the next resuming, fall
        // back to the last activity held by ActivityManager.
        return activity != null ? activity : ActivityManager.getInstance().getActivities().peekLast();
    }

    public static boolean isAppBackground() {
        // Less-than-or-equal rather than equal keeps the answer true if the counter ever ends
        // below zero.
        return sStartedCount <= 0;
    }
}
