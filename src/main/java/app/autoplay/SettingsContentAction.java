/*
 * Holds the full argument list of StreamSelectionKt.StreamListContent so the stream list can be
 * drawn later, by invoking this object with a composer and a changed value. Nothing is computed
 * here: the constructor stores twenty values, and invoke forwards them all in the same order with
 * M(1) as the flags.
 */
package app.autoplay;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.stream.BadgePlacement;

public final class SettingsContentAction implements Function2 {
    public final boolean loading;
    public final String title;
    public final List streams;
    public final List sourceNames;
    public final List groupKeys;
    public final String subtitle;
    public final boolean showBackdrop;
    public final boolean isRefreshing;
    public final BadgePlacement badgePlacement;
    public final boolean compact;
    public final Function1 onStreamClick;
    public final Function0 onBack;
    public final Function1 onSelectGroup;
    public final int selectedIndex;
    public final boolean isTv;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    public final Function0 onRefresh;
    public final bc.r_2 hazeState;
    public final w1.q_2 modifier;

    /**
     * Parameters map to fields purely by position (z to loading, str to title, list to streams and
     * so on), and the final int is not stored. Adding or reordering an argument means changing the
     * parameter list, the assignment block and the call in invoke together.
     */
    public SettingsContentAction(
        boolean z,
        String str,
        List list,
        List list2,
        List list3,
        String str2,
        boolean z2,
        boolean z3,
        BadgePlacement badgePlacement,
        boolean z4,
        Function1 function1,
        Function0 function0,
        Function1 function12,
        int i,
        boolean z5,
        Function0 function02,
        Function0 function03,
        Function0 function04,
        bc.r_2 hazeState,
        w1.q_2 modifier2,
        int i2
    ) {
        this.loading = z;
        this.title = str;
        this.streams = list;
        this.sourceNames = list2;
        this.groupKeys = list3;
        this.subtitle = str2;
        this.showBackdrop = z2;
        this.isRefreshing = z3;
        this.badgePlacement = badgePlacement;
        this.compact = z4;
        this.onStreamClick = function1;
        this.onBack = function0;
        this.onSelectGroup = function12;
        this.selectedIndex = i;
        this.isTv = z5;
        this.onRetry = function02;
        this.onDismiss = function03;
        this.onRefresh = function04;
        this.hazeState = hazeState;
        this.modifier = modifier2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        g1.n_2 composer2 = (g1.n_2) composer;
        ((Integer) changed).getClass();
        // The changed argument must be an Integer or the cast throws. Its value does not reach
        // StreamListContent, which always receives M(1).
        int updateChangedFlags = g1.h_2.M(1);
        StreamSelectionKt.StreamListContent(this.loading, this.title, this.streams, this.sourceNames, this.groupKeys, this.subtitle, this.showBackdrop, this.isRefreshing, this.badgePlacement, this.compact, this.onStreamClick, this.onBack, this.onSelectGroup, this.selectedIndex, this.isTv, this.onRetry, this.onDismiss, this.onRefresh, this.hazeState, this.modifier, composer2, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
