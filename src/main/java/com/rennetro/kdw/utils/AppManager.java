/*
 * Process-wide registry of live activities, kept in a static stack. The stack is created together
 * with the singleton in getInstance, so getInstance must run before any other method. Activities
 * are pushed as they register, and the top of the stack is what getActivity() returns to helpers
 * that need a context. Removing an activity while only one remains exits the whole process.
 */
package com.rennetro.kdw.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.rennetro.kdw.activity.MyApplication;
import com.rennetro.kdw.net.HttpUtils;

import java.util.Stack;

public class AppManager {
    private static Stack<Activity> activities;

    private static AppManager appManager;

    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        HttpUtils.LogE("addActivity==>" + activity.getClass().getName());
        activities.push(activity);
    }

    /**
     * 移除activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        HttpUtils.LogE("removeActivity==>" + activity.getClass().getName());
        // With one activity left, the app exits through AppExit instead of dropping it, whichever
        // activity was passed in.
        if (activities.size() == 1) {
            AppExit();
            return;
        }
        if (activities != null && !activities.isEmpty()) {
            activities.remove(activity);
        }
    }

    /**
     * 移除栈顶activity
     */
    public void removeTopActivity() {
        if (activities != null && !activities.isEmpty()) {
            Activity topactivity = activities.peek();
            // It leaves the stack before finish, so later getActivity calls no longer return it.
            activities.remove(topactivity);
            topactivity.finish();
        }
    }

    /**
     * 移除activity
     *
     * @param cls
     */
    public void removeActivity(Class<?> cls) {
        // Stack iteration runs from the oldest entry, so only the oldest match is finished; it is
        // not removed from the stack here.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                return;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void closeAllActivity() {
        // Every tracked activity is finished but stays in the stack; AppExit clears the stack
        // right after.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 获取栈顶的activity
     *
     * @return
     */
    public Activity getActivity() {
        return activities.peek();
    }

    /**
     * 获取指定的activity
     *
     * @param cls
     * @return
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 退出应用
     */
    public void AppExit() {
        try {
            closeAllActivity();
            activities.clear();
            // After the activities finish, the system is asked to kill background processes for
            // this package and the VM ends. Any exception on the way still leads to
            // System.exit(0).
            ActivityManager activityManager = (ActivityManager) MyApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(MyApplication.context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            System.exit(0);
        }
    }

    public static AppManager getInstance() {
        // Double-checked creation; the stack is made in the same step, so it exists as soon as an
        // instance does.
        if (appManager == null) {
            synchronized (AppManager.class) {
                if (appManager == null) {
                    activities = new Stack<>();
                    appManager = new AppManager();
                }
            }
        }
        return appManager;
    }
}
