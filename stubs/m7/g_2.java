// Stand-in for dagger.hilt.android.internal.ThreadUtil (Hilt runtime, shortened name), written for this project;
// p() is a Material icon getter (UI toolkit stand-in) the shrinker merged into the same class.
package m7;

/** a: the main thread, cached by the first caller that needs it. */
public final class g_2 {
    /** h(a, b): Objects.equal (merged here by the shrinker). */
    public static boolean h(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static volatile Thread a;

    /** p(): an icon (the Live TV guide icon of the sidebar; the shrinker merged its getter into this class). */
    public static androidx.compose.ui.graphics.vector.ImageVector p() {
        return androidx.compose.material.icons.IconsKt.namedIcon("m7.g_2.p", false);
    }

    /** e: an icon cache slot the caller fills (a lazily built icon). */
    public static j2.e_2 e;

    /** o(): an icon (merged here like p()). */
    public static androidx.compose.ui.graphics.vector.ImageVector o() {
        return androidx.compose.material.icons.IconsKt.namedIcon("m7.g_2.o", false);
    }

    /** k(): an icon (the update prompt's icon; merged here like p()). */
    public static androidx.compose.ui.graphics.vector.ImageVector k() {
        return androidx.compose.material.icons.IconsKt.namedIcon("m7.g_2.k", false);
    }

    /** r(): an icon (the live TV settings' Playlists & Guides card; merged here like p()). */
    public static androidx.compose.ui.graphics.vector.ImageVector r() {
        return androidx.compose.material.icons.IconsKt.namedIcon("m7.g_2.r", false);
    }

    private g_2() {
    }
}
