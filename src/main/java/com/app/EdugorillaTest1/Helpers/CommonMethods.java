/*
 * Static helpers shared by screens and jobs: a white-label resource flag, an online check on the
 * active network, the chosen exam kept in two private SharedPreferences files, the server address
 * from a system property, and image tinting from a stored colour. The exam id lives as a string
 * under "exam_id" in a file of that name, and the exam name under "exam_name" in another;
 * getExamIDBase gives null until setNewExam has run.
 */
package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ImageView;

import com.app.EdugorillaTest1.R;

import gj.Prefs;

public class CommonMethods {

    public static boolean isWhiteLabelApp(Context context) {
        return context.getResources().getBoolean(R.bool.is_white_label_app);
    }

    public static boolean InternetConnectionStatus(ConnectivityManager connectivityManager) {
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Counts as online only when the active network has capabilities that list internet; no
        // capabilities means offline.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static String getExamIDBase(Context context) {
        return context.getSharedPreferences("exam_id", Context.MODE_PRIVATE).getString("exam_id", null);
    }

    public static void setNewExam(Context context, int examId, String examName) {
        // Exam 12 is stored as "12"; apply writes to disk later, but reads through the same
        // preferences see the value at once.
        context.getSharedPreferences("exam_id", Context.MODE_PRIVATE).edit().putString("exam_id", String.valueOf(examId)).apply();
        context.getSharedPreferences("exam_name", Context.MODE_PRIVATE).edit().putString("exam_name", examName).apply();
    }

    /** The id of the string resource whose text is the app's numeric exam id. */
    public static int getExamId(Context context) {
        return R.string.exam_id;
    }

    /** The server, set by the base.url setting. */
    public static String getBaseUrl() {
        // AppJobsTest points this at the port its local server prints.
        return System.getProperty("base.url", "http://localhost:8080");
    }

    /** Shows the drawable, tinted with the stored heading colour when one is stored. */
    public static void setImageDynamicColor(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        String color = Prefs.getString("heading_text_color", null);
        if (color != null) {
            // A stored string that Color.parseColor cannot read throws IllegalArgumentException
            // here.
            imageView.setColorFilter(Color.parseColor(color));
        }
    }
}
