package p5;

import android.view.View;

/** Stand-in for ButterKnife's shrunk view lookups used by the generated bindings. */
public final class a_2 {
    public static View b(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T a(View view, int id, String who, Class<T> type) {
        return type.cast(view);
    }
}
