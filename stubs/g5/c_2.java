// Stand-in for androidx.lifecycle.viewmodel.CreationExtras under its shortened name (lifecycle-viewmodel),
// written for this project: it wraps the CreationExtras a ViewModelProvider hands over and reads from them.
package g5;

import androidx.lifecycle.viewmodel.CreationExtras;

/** The extras a view model is created with; a(key) is get(key). */
public class c_2 {
    public final CreationExtras base;

    public c_2(CreationExtras base) {
        this.base = base;
    }

    /** The given extras as a c_2. */
    public static c_2 of(CreationExtras extras) {
        return new c_2(extras);
    }

    public <T> T get(CreationExtras.Key<T> key) {
        return base == null ? null : base.get(key);
    }

    /** get(key). */
    public Object a(CreationExtras.Key key) {
        return get(key);
    }
}
