package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.content.res.Configuration;

import gj.Prefs;

import java.util.Locale;

public class LocaleHelper {

    /** The context with the stored language applied; with none stored, the context as given. */
    public static Context onAttach(Context context) {
        String language = Prefs.getString("language", null);
        if (language == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
