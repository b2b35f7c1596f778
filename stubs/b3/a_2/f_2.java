package b3.a_2;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/** Stand-in for the shrunk ContextCompat call that starts a foreground service (API 26+). */
public final class f_2 {
    public static void a(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
