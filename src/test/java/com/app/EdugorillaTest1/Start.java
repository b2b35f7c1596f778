/*
 * main runs launch through JUnitCore so Robolectric can build the app, prints each failure's trace
 * and exits with 0 on success, 1 otherwise. launch waits through AppJobsTest.await until the
 * screen finishes or a service start is queued, then empties the queues of started activities and
 * services into the output.
 */
package com.app.EdugorillaTest1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the manifest's launcher activity in Robolectric as the phone would, against the
 * base.url setting, and prints what it shows and opens. A -Dcookie=... is stored first as a session.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Set before runClasses, so it is already present when the Robolectric runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppJobsTest.setOnline(true);
        if (!System.getProperty("cookie", "").isEmpty()) {
            AppJobsTest.logIn(System.getProperty("cookie"));
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launcher intent, so whichever activity the manifest
        // marks as launcher is the one built.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Stops waiting once the activity finishes or a service start is queued, else after five
        // seconds.
        AppJobsTest.await(() -> activity.isFinishing() || shadowOf(app).peekNextStartedService() != null);
        System.out.println("Shows " + activity.getLocalClassName() + (activity.isFinishing() ? ", finishing" : ""));
        // Activities are drained first; because of the short-circuit, a service is popped only
        // when no activity is left, and each pop removes an entry, so the loop ends.
        for (Intent opened; (opened = shadowOf(app).getNextStartedActivity()) != null || (opened = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("Opens " + opened.getComponent().getShortClassName() + " " + opened.getExtras());
        }
    }
}
