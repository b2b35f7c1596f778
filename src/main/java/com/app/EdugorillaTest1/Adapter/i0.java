package com.app.EdugorillaTest1.Adapter;

import android.graphics.Color;
import android.widget.TextView;

public class i0 {

    /** Colours the text with the colour stored under the key. */
    public static void c(String key, TextView textView) {
        textView.setTextColor(Color.parseColor(gj.a_2.e(key, null)));
    }
}
