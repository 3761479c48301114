// Stand-in for androidx.core's ViewCompat under its shortened name (k4.t0_2), written for this project: field a is
// ViewCompat's per-view map (read by callers only to load the class).
package k4;

public final class t0_2 {
    public static final java.util.WeakHashMap a = new java.util.WeakHashMap();

    private t0_2() {
    }
}
