/*
 * Reports true only for an EduGorillaBaseAppCompatActivity whose isActivityRunning says so; any
 * other context, such as the application, gives false.
 */
package com.app.EdugorillaTest1.Helpers;

import android.content.Context;

import com.app.EdugorillaTest1.Views.EduGorillaBaseAppCompatActivity;

public class Utils {

    public static boolean isActivityVisible(Context context) {
        return context instanceof EduGorillaBaseAppCompatActivity && ((EduGorillaBaseAppCompatActivity) context).isActivityRunning();
    }
}
