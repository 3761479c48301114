/*
 * One function object covering nine search, detail, settings, profile and navigation calls, picked
 * by index. first and second are plain Objects cast per branch, and flag goes to whichever call is
 * chosen. Index 0 to 4 and the default replay a composable with the n_2 composer and g1.h_2.M(1).
 * Index 5 forwards a header name and value list to StringValuesFilter.b. Indexes 6 and 7 build
 * their content inline, using values cached in the composer. The constructors differ in which
 * index they fix and in argument order.
 */
package app.search;

import com.sysalin.tv.domain.model.UserProfile;
import app.detail.DetailComponents;
import app.detail.DetailSections;
import app.navigation.TransitionLambda;
import app.player.BooleanLambda;
import app.profile.ProfileItems;
import app.settings.SettingsItems;

import androidx.compose.foundation.layout.FillElement;

import g1.y1_2;

import io.ktor.util.StringValuesBuilder;
import io.ktor.util.StringValuesFilter;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SearchComposeLambda implements Function2 {
    public final int index;
    public final boolean flag;
    /**
     * Holds a SearchViewModel for 0, a String for 1 to 4, a StringValuesBuilder for 5, a q1.s_2
     * for 6, an l5.n0_2 for 7 and a UserProfile otherwise; a mismatch with index only fails as
     * ClassCastException inside invoke.
     */
    public final Object first;
    /**
     * Paired with first by the same index: a Function3, Function2, Function1, Double, modifier,
     * Function2 block, second controller or Function0.
     */
    public final Object second;

    /**
     * General constructor with index first; callers must give first and second the types the
     * chosen branch casts to.
     */
    public SearchComposeLambda(int index, Object first, Object second, boolean flag) {
        this.index = index;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.index) {
            case 0:
                {
                    SearchViewModel viewModel = (SearchViewModel) first;
                    Function3 content = (Function3) this.second;
                    g1.n_2 composer = (g1.n_2) o;
                    ((Integer) o1).getClass();
                    int updatedFlags = g1.h_2.M(1);
                    SearchScreen.SearchRoute(viewModel, this.flag, content, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String title = (String) first;
                    Function2 content = (Function2) this.second;
                    g1.n_2 composer = (g1.n_2) o;
                    ((Integer) o1).getClass();
                    int updatedFlags = g1.h_2.M(1);
                    DetailSections.ExpandableSection(this.flag, title, content, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    String title = (String) first;
                    Function1 onToggle = (Function1) this.second;
                    g1.n_2 composer = (g1.n_2) o;
                    ((Integer) o1).getClass();
                    int updatedFlags = g1.h_2.M(1);
                    DetailSections.ToggleSection(this.flag, title, onToggle, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    String label = (String) first;
                    Double rating = (Double) this.second;
                    g1.n_2 composer = (g1.n_2) o;
                    ((Integer) o1).getClass();
                    int updatedFlags = g1.h_2.M(1);
                    DetailComponents.RatingBadge(label, rating, this.flag, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    String label = (String) first;
                    w1.q_2 modifier = (w1.q_2) this.second;
                    g1.n_2 composer = (g1.n_2) o;
                    ((Integer) o1).getClass();
                    int updatedFlags = g1.h_2.M(1);
                    SettingsItems.ToggleRow(label, this.flag, modifier, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
            // Unlike the other branches, o and o1 are a header name and its List of values, not a
            // composer and flags, and the filter's result is returned instead of Unit.
            case 5:
                {
                    StringValuesBuilder builder = (StringValuesBuilder) first;
                    Function2 block = (Function2) this.second;
                    String name = (String) o;
                    List values = (List) o1;
                    return StringValuesFilter.b(this.flag, builder, block, name, values);
                }
            case 6:
                {
                    q1.s_2 content = (q1.s_2) first;
                    l5.n0_2 navController = (l5.n0_2) this.second;
                    g1.n_2 composer = (g1.n_2) o;
                    int flags = (Integer) o1;
                    // Bit 0 and whether the low two bits differ from 2 go to U: flags 2 gives
                    // shouldRun false, while 0, 1 or 3 give true, and the box is built only when U
                    // returns true.
                    boolean shouldRun = (flags & 3) != 2;
                    int forceFlag = flags & 1;
                    g1.k0_2 composerImpl = (g1.k0_2) composer;
                    if (composerImpl.U(forceFlag, shouldRun)) {
                        FillElement fillMaxSize = androidx.compose.foundation.layout.b_2.c;
                        boolean flag = this.flag;
                        boolean flagChanged = composerImpl.g(flag);
                        Object firstCallback = composerImpl.R();
                        g1.d_2 empty = g1.m_2.a;
                        // BooleanLambda 23 is rebuilt when g(flag) returns true or R() returns the
                        // g1.m_2.a marker, then stored with o0; otherwise the object from R() is
                        // used.
                        if (flagChanged || firstCallback == empty) {
                            firstCallback = new BooleanLambda(flag, 23);
                            composerImpl.o0(firstCallback);
                        }
                        w1.q_2 modifier = y.l.m(b2.d_2.e(a2.j_2.f(fillMaxSize, (Function1) firstCallback),
                                b2.z_2.b));
                        // g is called a second time for BooleanLambda 24, which follows the same
                        // rebuild rule as the first.
                        boolean flagChangedAgain = composerImpl.g(flag);
                        Object secondCallback = composerImpl.R();
                        if (flagChangedAgain || secondCallback == empty) {
                            secondCallback = new BooleanLambda(flag, 24);
                            composerImpl.o0(secondCallback);
                        }
                        w1.q_2 boxModifier = b2.d_2.b(modifier, (Function1) secondCallback);
                        u2.u0_2 measurePolicy = e0.q_2.d(w1.b_2.a, false);
                        // Long.hashCode folds T into an int by XOR of its halves; for T =
                        // 0x100000002 that gives 1 ^ 2 = 3.
                        int keyHash = Long.hashCode(composerImpl.T);
                        y1_2 localMap = composerImpl.l();
                        w1.q_2 materialized = w1.a_2.c(composer, boxModifier);
                        w2.j_2.b.getClass();
                        w2.h_2 factory = w2.i_2.b;
                        composerImpl.h0();
                        // When S is true, factory goes to k; otherwise r0 is called. Both paths
                        // then run the same H and C calls.
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.r0();
                        }
                        g1.h_2.H(composer, measurePolicy, w2.i_2.f);
                        g1.h_2.H(composer, localMap, w2.i_2.e);
                        g1.h_2.H(composer, keyHash, w2.i_2.g);
                        g1.h_2.C(composer, w2.i_2.h);
                        g1.h_2.H(composer, materialized, w2.i_2.d);
                        // content receives navController and a flags value of 0 after the node's
                        // properties are set and before p(true).
                        content.invoke(navController, composer, Integer.valueOf(0));
                        composerImpl.p(true);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    l5.n0_2 navController = (l5.n0_2) first;
                    l5.n0_2 childNavController = (l5.n0_2) this.second;
                    g1.n_2 composer = (g1.n_2) o;
                    int flags = (Integer) o1;
                    boolean shouldRun = (flags & 3) != 2;
                    int forceFlag = flags & 1;
                    g1.k0_2 composerImpl = (g1.k0_2) composer;
                    if (composerImpl.U(forceFlag, shouldRun)) {
                        // flag chooses the modifier: b_2.c when true, the same FillElement used as
                        // fillMaxSize in index 6, or b_2.n(w1.n_2.b, 0) when false.
                        w1.q_2 modifier = this.flag ? androidx.compose.foundation.layout.b_2.c
                                : androidx.compose.foundation.layout.b_2.n(w1.n_2.b, 0);
                        // The four TransitionLambdas 4 to 7 are created only when R() returns the
                        // empty marker, with no key; otherwise the R() value is used.
                        Object enterValue = composerImpl.R();
                        g1.d_2 empty = g1.m_2.a;
                        if (enterValue == empty) {
                            enterValue = new TransitionLambda(4);
                            composerImpl.o0(enterValue);
                        }
                        Function1 enterTransition = (Function1) enterValue;
                        Object exitValue = composerImpl.R();
                        if (exitValue == empty) {
                            exitValue = new TransitionLambda(5);
                            composerImpl.o0(exitValue);
                        }
                        Function1 exitTransition = (Function1) exitValue;
                        Object popEnterValue = composerImpl.R();
                        if (popEnterValue == empty) {
                            popEnterValue = new TransitionLambda(6);
                            composerImpl.o0(popEnterValue);
                        }
                        Function1 popEnterTransition = (Function1) popEnterValue;
                        Object popExitValue = composerImpl.R();
                        if (popExitValue == empty) {
                            popExitValue = new TransitionLambda(7);
                            composerImpl.o0(popExitValue);
                        }
                        Function1 popExitTransition = (Function1) popExitValue;
                        // Single | rather than || makes both h calls run every time; the builder
                        // is rebuilt when either returns true or nothing is stored yet.
                        boolean controllersChanged = composerImpl.h(navController) | composerImpl.h(childNavController);
                        Object builder = composerImpl.R();
                        if (controllersChanged || builder == empty) {
                            builder = new io.github.jan.supabase.auth.b_2(navController, childNavController, 13);
                            composerImpl.o0(builder);
                        }
                        // Passes navController, the route detail_child_idle, the chosen modifier,
                        // null, the four transitions and the builder to gd.n_2.O, with two fixed
                        // int values.
                        gd.n_2.O(navController, "detail_child_idle", modifier, null, enterTransition, exitTransition,
                                popEnterTransition, popExitTransition, (Function1) builder, composer, 115015728, 536);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            // Index 8 and above, and any negative index, reach ProfileCard.
            default:
                {
                    UserProfile profile = (UserProfile) first;
                    Function0 onClick = (Function0) this.second;
                    g1.n_2 composer = (g1.n_2) o;
                    ((Integer) o1).getClass();
                    int updatedFlags = g1.h_2.M(1);
                    ProfileItems.ProfileCard(profile, this.flag, onClick, composer, updatedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Same fields as the general constructor, with parameters in first, flag, second order and
     * index last.
     */
    public SearchComposeLambda(Object first, boolean flag, Object second, int changed, int index) {
        this.index = index;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    /**
     * Fixes index 3, so label and rating are always read by the RatingBadge branch.
     */
    public SearchComposeLambda(String label, Double rating, boolean flag, int changed) {
        index = 3;
        first = label;
        this.second = rating;
        this.flag = flag;
    }

    /**
     * Fixes index 7; navController goes into first and childNavController into second.
     */
    public SearchComposeLambda(l5.n0_2 navController, boolean flag, l5.n0_2 childNavController) {
        index = 7;
        first = navController;
        this.flag = flag;
        this.second = childNavController;
    }

    /**
     * Stores title in first and function in second; index 1 casts function to Function2 and index
     * 2 casts it to Function1.
     */
    public SearchComposeLambda(boolean flag, String title, Function function, int changed, int index) {
        this.index = index;
        this.flag = flag;
        first = title;
        second = function;
    }
}
