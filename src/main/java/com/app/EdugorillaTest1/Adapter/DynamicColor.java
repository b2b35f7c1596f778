package com.app.EdugorillaTest1.Adapter;

import android.graphics.Color;
import android.widget.TextView;

import gj.Prefs;

public class DynamicColor {

    /** Colours the text with the colour stored under the key. */
    public static void setTextColor(String key, TextView textView) {
        textView.setTextColor(Color.parseColor(Prefs.getString(key, null)));
    }
}
