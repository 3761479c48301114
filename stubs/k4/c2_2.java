// Stand-in for androidx.core's WindowInsetsCompat under its shortened name (k4.c2_2), written for this project:
// field a is its implementation part, whose g(typeMask) gives the insets of those types and q(typeMask) whether
// they are visible; both hand on to the real androidx.core.view.WindowInsetsCompat.
package k4;

public final class c2_2 {
    public final Impl a;

    public c2_2(androidx.core.view.WindowInsetsCompat insets) {
        this.a = new Impl(insets);
    }

    public static final class Impl {
        private final androidx.core.view.WindowInsetsCompat insets;

        Impl(androidx.core.view.WindowInsetsCompat insets) {
            this.insets = insets;
        }

        public c4.b_2 g(int typeMask) {
            return new c4.b_2(insets.getInsets(typeMask));
        }

        public boolean q(int typeMask) {
            return insets.isVisible(typeMask);
        }
    }
}
