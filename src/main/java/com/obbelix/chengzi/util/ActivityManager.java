/*
 * Tracks the app's activities for callers that need the foreground one or need to close them all.
 * Lifecycle hooks must feed it. onCreate adds to a deque, onResume sets the current activity, and
 * onPause clears it, records the last paused activity and drops it from the deque once it is
 * finishing. onDestroy clears the last-paused reference. finishActivities and finishActivity close
 * activities from the deque, and the latter spares DesktopActivity by sending its task to the
 * back. isForeground asks the system for the top task instead of using this state.
 */
package com.obbelix.chengzi.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.obbelix.chengzi.main.DesktopActivity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * Actvity的栈管理类
 */
public class ActivityManager {
    private static ActivityManager sInstance;

    private ActivityManager() {

    }

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityManager();
        }
        return sInstance;
    }

    /**
     * Kept in creation order. An entry leaves only through onPause while finishing, or through the
     * two finish methods.
     */
    private Deque<Activity> mActivities = new ArrayDeque<>();
    private Activity mCurrentActivity = null;
    private Activity mLastActivity = null;

    public void onCreate(Activity activity) {
        mActivities.add(activity);
    }

    public void onDestroy(Activity activity) {
        if (mLastActivity == activity) {
            mLastActivity = null;
        }
    }

    /**
     * 关闭所有activity
     */
    public void finishActivities() {

        for (Activity activity : mActivities) {
            activity.finish();
        }
        // Cleared after the loop, not inside it, so the for-each iterator is not invalidated
        // mid-walk.
        mActivities.clear();
    }

    public void finishActivity() {
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null) {
                if (activity instanceof DesktopActivity) {
                    // A DesktopActivity stays in the deque and is not finished; its whole task
                    // goes to the background instead.
                    activity.moveTaskToBack(true);
                } else {
                    activity.finish();
                    iterator.remove();
                }
            }
        }
    }

    public void onResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public void onPause(Activity activity) {
        mCurrentActivity = null;
        mLastActivity = activity;
        if (activity.isFinishing()) {
            mActivities.remove(activity);
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public boolean isCurrentActivity(Activity activity) {
        return mCurrentActivity == activity;
    }

    public Activity getLastActivity() {
        return mLastActivity;
    }

    /**
     * Returns the live deque, so changes a caller makes alter this manager's state.
     */
    public Deque<Activity> getActivities() {
        return mActivities;
    }

    public boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            String packageName = className;
            // A short name is made fully qualified with a fixed package prefix before it is
            // compared with the top activity's class name, e.g. "main.X" becomes that prefix plus
            // "main.X".
            if (!packageName.contains("com.donews.renrenplay.android.")) {
                packageName = "com.donews.renrenplay.android." + className;
            }
            if (packageName.equals(cpn.getClassName()))
                return true;
        }

        return false;
    }
}
