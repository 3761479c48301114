// Stand-in for androidx.core's ViewCompat under its shortened name (k4.t0_2), written for this project: field a is
// ViewCompat's per-view map (read by callers only to load the class); e and g hand on to ViewCompat's members.
package k4;

public final class t0_2 {
    public static final java.util.WeakHashMap a = new java.util.WeakHashMap();

    private t0_2() {
    }

    /** e(view): ViewCompat.getOnReceiveContentMimeTypes. */
    public static String[] e(android.view.View view) {
        return androidx.core.view.ViewCompat.getOnReceiveContentMimeTypes(view);
    }

    /** g(view, payload): ViewCompat.performReceiveContent. */
    public static androidx.core.view.ContentInfoCompat g(android.view.View view, androidx.core.view.ContentInfoCompat payload) {
        return androidx.core.view.ViewCompat.performReceiveContent(view, payload);
    }
}
