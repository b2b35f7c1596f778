package butterknife;

import android.view.View;

/** Stand-in for ButterKnife: a creates the target's generated TargetClass_ViewBinding(target, source). */
public final class ButterKnife {
    public static Unbinder a(Object target, View source) {
        try {
            return (Unbinder) Class.forName(target.getClass().getName() + "_ViewBinding")
                    .getConstructor(target.getClass(), View.class).newInstance(target, source);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
