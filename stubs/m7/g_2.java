// Stand-in for dagger.hilt.android.internal.ThreadUtil (Hilt runtime, shortened name), written for this project.
package m7;

/** a: the main thread, cached by the first caller that needs it. */
public final class g_2 {
    public static volatile Thread a;

    private g_2() {
    }
}
