package of;

import android.content.Context;
import android.util.Log;

/** Plain stand-in for an outside service whose user state logout resets; it only logs the reset. */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a(Context context) {
        return INSTANCE;
    }

    public void b() {
        Log.i("of.a_2", "outside service reset");
    }
}
