// Stand-in for Tasker's intent helper (com.twofortyfouram.locale.TaskerIntent, shipped with Tasker's
// developer kit, not on Maven Central): only the members the app calls. It talks to an installed
// Tasker through plain intents: run a task, pick a task, open Tasker's external-access settings.
package com.twofortyfouram.locale;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class TaskerIntent extends Intent {
    static final String TASKER_PACKAGE = "net.dinglisch.android.taskerm";
    static final String PERMISSION_RUN_TASKS = "net.dinglisch.android.tasker.PERMISSION_RUN_TASKS";
    public static final String ACTION_TASK = "net.dinglisch.android.tasker.ACTION_TASK";
    public static final String ACTION_TASK_SELECT = "net.dinglisch.android.tasker.ACTION_TASK_SELECT";
    public static final String ACTION_OPEN_PREFS = "net.dinglisch.android.tasker.ACTION_OPEN_PREFS";
    public static final String EXTRA_TASK_NAME = "task_name";

    /** A broadcast asking Tasker to run the named task. */
    public TaskerIntent(String taskName) {
        super(ACTION_TASK);
        putExtra(EXTRA_TASK_NAME, taskName);
    }

    /** True when Tasker is installed. */
    public static boolean taskerInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TASKER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when Tasker is installed and has granted this app its permission to run tasks. */
    public static boolean havePermission(Context context) {
        return taskerInstalled(context)
                && context.checkCallingOrSelfPermission(PERMISSION_RUN_TASKS) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens Tasker's settings, where external access is switched on. */
    public static Intent getExternalAccessPrefsIntent() {
        return new Intent(ACTION_OPEN_PREFS).setPackage(TASKER_PACKAGE);
    }

    /** Lets the user pick a task; the result's data holds the task name. */
    public static Intent getTaskSelectIntent() {
        return new Intent(ACTION_TASK_SELECT).setPackage(TASKER_PACKAGE);
    }
}
