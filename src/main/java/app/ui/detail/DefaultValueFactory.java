/*
 * Maps a kind number fixed at construction to a fresh default value on each invoke: g1.h_2.s over
 * null, FALSE or SourceMode.Saved, a new g1.p1_2 holding 0 or -1, or a bare Boolean.
 */
package app.ui.detail;

import app.library2.SourceMode;

import kotlin.jvm.functions.Function0;

public final class DefaultValueFactory implements Function0 {
    /**
     * Chooses the branch in invoke and never changes after construction.
     */
    public final int kind;

    public DefaultValueFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds outside 0 to 24 fall to the default branch, which matches kinds 0 to 3 and 14;
        // kind 25, for example, returns g1.h_2.s(null).
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 14:
                return g1.h_2.s(null);
            case 4:
            case 5:
            case 6:
            case 15:
                // Each call builds a new g1.p1_2, so two invocations never return the same
                // instance.
                return new g1.p1_2(0);
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return g1.h_2.s(Boolean.FALSE);
            case 16:
                return Boolean.TRUE;
            case 17:
                return Boolean.FALSE;
            case 18:
            case 19:
                return new g1.p1_2(-1);
            case 20:
            case 21:
                return new g1.p1_2(0);
            case 22:
            case 23:
                return new g1.p1_2(-1);
            case 24:
                return g1.h_2.s(SourceMode.Saved);
            default:
                return g1.h_2.s(null);
        }
    }
}
