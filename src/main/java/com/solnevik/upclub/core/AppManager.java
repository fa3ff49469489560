/*
 * Tracks live activities so code can finish those of one class, finish all of them, or finish all
 * but the main screen. BaseActivity adds each activity in onCreate and removes it in onDestroy.
 */
package com.solnevik.upclub.core;

import android.app.Activity;

import com.solnevik.upclub.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<? extends Activity> clazz) {
        // Iterates over a copy so that removeActivity may change the list while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: subclasses of clazz are not finished.
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void backToMain() {
        for (Activity activity : new ArrayList<>(activities)) {
            // instanceof keeps MainActivity and any subclass of it open.
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }
}
