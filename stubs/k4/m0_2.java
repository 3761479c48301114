// Stand-in for androidx.core's ViewCompat root-insets helper under its shortened name (k4.m0_2), written for
// this project: a(view) is ViewCompat.getRootWindowInsets(view), null while the view is not attached.
package k4;

public final class m0_2 {
    private m0_2() {
    }

    public static c2_2 a(android.view.View view) {
        androidx.core.view.WindowInsetsCompat insets = androidx.core.view.ViewCompat.getRootWindowInsets(view);
        return insets != null ? new c2_2(insets) : null;
    }
}
