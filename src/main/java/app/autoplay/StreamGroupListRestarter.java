/*
 * Stores every argument of one StreamGroupList call except the composer and changed flags, so the
 * composition can call it again later. The constructor copies its parameters into final fields one
 * to one, and invoke casts its first argument to the composer and replays the call with those
 * fields and freshly computed changed flags. Nothing here reads or alters the fields after
 * construction.
 */
package app.autoplay;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.stream.BadgePlacement;

/**
 * Captures the arguments of StreamGroupList so it can run later as a composable lambda. invoke
 * forwards every field in constructor order.
 */
public final class StreamGroupListRestarter implements Function2 {
    public final List streams;
    public final Function1 onSelect;
    public final int selectedIndex;
    public final boolean showHeader;
    public final Function0 onBack;
    /**
     * StreamGroupList shows the source filter row only when showHeader is true and this count is
     * above 1, so a count of 1 hides the row even with showHeader set.
     */
    public final int groupCount;
    public final List groupKeys;
    public final String title;
    /**
     * StreamGroupList passes the negation of this flag to each row as hideBadges, so false here
     * hides the badges.
     */
    public final boolean showBadges;
    public final boolean compact;
    public final BadgePlacement badgePlacement;
    public final boolean isRefreshing;
    public final Function1 onStreamClick;
    public final List sourceNames;
    public final Function1 onSourceSelect;
    public final Function0 onRetry;
    public final Function1 onSelectGroup;
    public final Function0 onRefresh;

    /**
     * Several parameters share a type (four booleans, four Function1), so a reordering still
     * compiles. Keep the order in step with the call in invoke.
     */
    public StreamGroupListRestarter(List list, Function1 function1, int i, boolean z, Function0 function0, int i2, List groupKeys, String str, boolean z2, boolean z3, BadgePlacement badgePlacement, boolean z4, Function1 onStreamClick, List sourceNames, Function1 function12, Function0 function02, Function1 function13, Function0 function03, int i3) {
        this.streams = list;
        this.onSelect = function1;
        this.selectedIndex = i;
        this.showHeader = z;
        this.onBack = function0;
        this.groupCount = i2;
        this.groupKeys = groupKeys;
        this.title = str;
        this.showBadges = z2;
        this.compact = z3;
        this.badgePlacement = badgePlacement;
        this.isRefreshing = z4;
        this.onStreamClick = onStreamClick;
        this.sourceNames = sourceNames;
        this.onSourceSelect = function12;
        this.onRetry = function02;
        this.onSelectGroup = function13;
        this.onRefresh = function03;
    }

    public final Object invoke(Object obj, Object obj2) {
        // An argument of any other type fails this cast with a ClassCastException before
        // StreamGroupList runs.
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from this call with 1, not from the Integer argument, whose value
        // is never read.
        int updateChangedFlags = g1.h_2.M(1);
        // The argument order must match StreamGroupList's parameters. onSelect feeds the filter
        // row and onStreamClick feeds the stream rows.
        StreamSelectionKt.StreamGroupList(this.streams, this.onSelect, this.selectedIndex, this.showHeader, this.onBack, this.groupCount, this.groupKeys, this.title, this.showBadges, this.compact, this.badgePlacement, this.isRefreshing, this.onStreamClick, this.sourceNames, this.onSourceSelect, this.onRetry, this.onSelectGroup, this.onRefresh, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
