package com.app.EdugorillaTest1;

import android.app.Application;

import gj.Prefs;

/** Sets up the app-wide preferences helper once. */
public class EduGorillaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
    }
}
