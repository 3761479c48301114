/*
 * Picks long values out of the y_2 that composerImpl.j(a) returns. Function a finds a given value
 * among a fixed set of y_2 values and returns its paired partner, with a fallback read through
 * c0_2.a. Function b returns one y_2 value for each ordinal of a y5.c_2 role.
 */
package x5;

import g1.e3_2;

import ixrivo.DefaultColorSchemeFactory;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ULong;

public abstract class z_2 {
    /**
     * Built once in the static block from DefaultColorSchemeFactory(3) and passed to
     * composerImpl.j inside function a to get the y_2 it reads.
     */
    public static final e3_2 a;

    static {
        a = new e3_2(new DefaultColorSchemeFactory(3));
    }

    /**
     * Compares backgroundColor against each y_2 value in the order shown and takes the partner of
     * the first equal one, so if two values coincide the earlier branch wins. With no match, j
     * keeps d2.a0_2.l.
     */
    public static final long a(long backgroundColor, g1.n_2 composer) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        // Opened here and closed by p(false) before the return. No branch returns early, so the
        // pair stays balanced on every path.
        composerImpl.d0(1837505952);
        y_2 libraryListUiState = (y_2) composerImpl.j(a);
        long j = d2.a0_2.l;
        // For example, a backgroundColor equal to j() yields d(), and one equal to k() yields f().
        if ((backgroundColor == libraryListUiState.j())) {
            j = libraryListUiState.d();
        } else if ((backgroundColor == libraryListUiState.k())) {
            j = libraryListUiState.f();
        } else if ((backgroundColor == ((d2.a0_2) libraryListUiState.j.getValue()).a)) {
            j = ((d2.a0_2) libraryListUiState.k.getValue()).a;
        } else if ((backgroundColor == ((d2.a0_2) libraryListUiState.n.getValue()).a)) {
            j = ((d2.a0_2) libraryListUiState.o.getValue()).a;
        } else if ((backgroundColor == ((d2.a0_2) libraryListUiState.w.getValue()).a)) {
            j = ((d2.a0_2) libraryListUiState.x.getValue()).a;
        } else if ((backgroundColor == libraryListUiState.m())) {
            j = libraryListUiState.h();
        } else if ((backgroundColor == libraryListUiState.n())) {
            j = libraryListUiState.i();
        } else if ((backgroundColor == ((d2.a0_2) libraryListUiState.c.getValue()).a)) {
            j = libraryListUiState.e();
        } else if ((backgroundColor == libraryListUiState.l())) {
            j = libraryListUiState.g();
        } else if ((backgroundColor == ((d2.a0_2) libraryListUiState.l.getValue()).a)) {
            j = ((d2.a0_2) libraryListUiState.m.getValue()).a;
        } else if ((backgroundColor == ((d2.a0_2) libraryListUiState.y.getValue()).a)) {
            j = ((d2.a0_2) libraryListUiState.z.getValue()).a;
        } else if ((backgroundColor == libraryListUiState.c())) {
            j = libraryListUiState.b();
        }
        // a value of 16 falls back to the color provided through c0_2.a
        if (j == 16) {
            // This also covers a matched partner that itself equals 16, not only the unmatched
            // start value.
            j = ((d2.a0_2) composerImpl.j(c0_2.a)).a;
        }
        composerImpl.p(false);
        return j;
    }

    /**
     * Maps by ordinal, so reordering the y5.c_2 constants changes which value each role gets. Each
     * ordinal from 0 to 28 has its own branch.
     */
    public static final long b(y_2 libraryListUiState, y5.c_2 colorRole) {
        switch (colorRole.ordinal()) {
            case 0:
                // Several results here are partners used by function a: ordinal 0 returns n and
                // ordinal 6 returns o, the same pair that a maps from n to o.
                return ((d2.a0_2) libraryListUiState.n.getValue()).a;
            case 1:
                return ((d2.a0_2) libraryListUiState.w.getValue()).a;
            case 2:
                return ((d2.a0_2) libraryListUiState.y.getValue()).a;
            case 3:
                return libraryListUiState.b();
            case 4:
                return ((d2.a0_2) libraryListUiState.e.getValue()).a;
            case 5:
                return libraryListUiState.c();
            case 6:
                return ((d2.a0_2) libraryListUiState.o.getValue()).a;
            case 7:
                return ((d2.a0_2) libraryListUiState.x.getValue()).a;
            case 8:
                return ((d2.a0_2) libraryListUiState.z.getValue()).a;
            case 9:
                return libraryListUiState.d();
            case 10:
                return libraryListUiState.e();
            case 11:
                return libraryListUiState.f();
            case 12:
                return libraryListUiState.g();
            case 13:
                return libraryListUiState.h();
            case 14:
                return libraryListUiState.i();
            case 15:
                return ((d2.a0_2) libraryListUiState.k.getValue()).a;
            case 16:
                return ((d2.a0_2) libraryListUiState.m.getValue()).a;
            case 17:
                return libraryListUiState.a();
            case 18:
                return ((d2.a0_2) libraryListUiState.B.getValue()).a;
            case 19:
                return libraryListUiState.j();
            case 20:
                return ((d2.a0_2) libraryListUiState.c.getValue()).a;
            case 21:
                return ((d2.a0_2) libraryListUiState.C.getValue()).a;
            case 22:
                return libraryListUiState.k();
            case 23:
                return libraryListUiState.l();
            case 24:
                return libraryListUiState.m();
            case 25:
                return ((d2.a0_2) libraryListUiState.t.getValue()).a;
            case 26:
                return libraryListUiState.n();
            case 27:
                return ((d2.a0_2) libraryListUiState.j.getValue()).a;
            case 28:
                return ((d2.a0_2) libraryListUiState.l.getValue()).a;
            // An ordinal above 28 throws NoWhenBranchMatchedException instead of returning a
            // default value.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
