/*
 * Holds the arguments of a ChannelComposables.drawFilterList call and replays it as a two-argument
 * function with the g1.n_2 passed to invoke. The arguments are list data, two paddings, selection
 * and hidden sets, a selected key and a group of callbacks. None of the callbacks is invoked by
 * this class; they are only forwarded.
 */
package app.ui3;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsListLambda implements Function2 {
    /**
     * startPadding and endPadding are the first and last values passed to drawFilterList, in the
     * same order as in the constructor.
     */
    public final float startPadding;
    public final List items;
    public final String subtitle;
    /**
     * expanded and showHidden are final, so a change to either needs a new instance.
     */
    public final boolean expanded;
    public final g0.f0_2 listState;
    public final b2.z_2 focusRequester;
    /**
     * onItemSelected, onItemFocused, onItemLongPressed, onToggleSelection, onKeySelected and
     * onToggleHidden are one-argument functions; onBack, onClear, onSelectAll, onDeselectAll and
     * onDone take no arguments.
     */
    public final Function1 onItemSelected;
    public final Function1 onItemFocused;
    public final Function1 onItemLongPressed;
    public final Function0 onBack;
    /**
     * counts, selectedIds and hiddenIds are stored by reference with no copy made here, so changes
     * made to those collections after construction are seen when invoke runs.
     */
    public final Map counts;
    public final Set selectedIds;
    public final Function1 onToggleSelection;
    public final String selectedKey;
    public final Function1 onKeySelected;
    public final Function0 onClear;
    public final Set hiddenIds;
    public final boolean showHidden;
    public final Function1 onToggleHidden;
    public final Function0 onSelectAll;
    public final Function0 onDeselectAll;
    public final Function0 onDone;
    public final float endPadding;

    public SettingsListLambda(float startPadding, List items, String subtitle, boolean expanded, g0.f0_2 listState, b2.z_2 focusRequester, Function1 onItemSelected, Function1 onItemFocused, Function1 onItemLongPressed, Function0 onBack, Map counts, Set selectedIds, Function1 onToggleSelection, String selectedKey, Function1 onKeySelected, Function0 onClear, Set hiddenIds, boolean showHidden, Function1 onToggleHidden, Function0 onSelectAll, Function0 onDeselectAll, Function0 onDone, float endPadding, int changed) {
        this.startPadding = startPadding;
        this.items = items;
        this.subtitle = subtitle;
        this.expanded = expanded;
        this.listState = listState;
        this.focusRequester = focusRequester;
        this.onItemSelected = onItemSelected;
        this.onItemFocused = onItemFocused;
        this.onItemLongPressed = onItemLongPressed;
        this.onBack = onBack;
        this.counts = counts;
        this.selectedIds = selectedIds;
        this.onToggleSelection = onToggleSelection;
        this.selectedKey = selectedKey;
        this.onKeySelected = onKeySelected;
        this.onClear = onClear;
        this.hiddenIds = hiddenIds;
        this.showHidden = showHidden;
        this.onToggleHidden = onToggleHidden;
        this.onSelectAll = onSelectAll;
        this.onDeselectAll = onDeselectAll;
        this.onDone = onDone;
        this.endPadding = endPadding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).getClass();
        // The flag comes from g1.h_2.M applied to the fixed constant 102432769 and not to a stored
        // mask, so it is the same on every call.
        int flags = g1.h_2.M(102432769);
        // The arguments follow field order exactly, with composer and flags at the end; reordering
        // fields or constructor parameters means updating this call to match.
        ChannelComposables.drawFilterList(this.startPadding, this.items, this.subtitle, this.expanded, this.listState, this.focusRequester, this.onItemSelected, this.onItemFocused, this.onItemLongPressed, this.onBack, this.counts, this.selectedIds, this.onToggleSelection, this.selectedKey, this.onKeySelected, this.onClear, this.hiddenIds, this.showHidden, this.onToggleHidden, this.onSelectAll, this.onDeselectAll, this.onDone, this.endPadding, composer, flags);
        return Unit.INSTANCE;
    }
}
