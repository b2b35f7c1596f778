package com.app.EdugorillaTest1;

import android.app.Application;

/** Sets up the app-wide preferences helper once. */
public class EduGorillaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        gj.a_2.init(this);
    }
}
