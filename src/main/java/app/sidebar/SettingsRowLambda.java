/*
 * Replays seventeen stored row values into SidebarKt.sidebarDrawer when invoked with a g1.n_2 and
 * an Integer that is unboxed and ignored. The values are passed in field order, which lines up by
 * position with the sidebarDrawer call in ProfileScreenLambda's else branch. There, rowModifier
 * and rowState take the places of activitySidebar and profileRepo, and leadingIcon, trailingIcon
 * and caption take the places of profileName, profileBgVal and title. The method returns
 * Unit.INSTANCE.
 */
package app.sidebar;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsRowLambda implements Function2 {

    public final g1.i1_2 rowModifier;
    public final l5.n0_2 rowState;
    public final String primaryText;
    public final String secondaryText;
    public final Set keys;
    public final List entries;
    public final String badge;
    public final boolean selected;
    public final String leadingIcon;
    public final String trailingIcon;
    public final String caption;
    public final boolean focusable;
    public final Function0 onPrimary;
    public final Function1 onSecondary;
    public final Function0 onLongPress;
    public final Function0 onFocus;
    public final Function1 onSelect;

    public SettingsRowLambda(g1.i1_2 rowModifier, l5.n0_2 rowState, String primaryText, String secondaryText, Set keys, List entries, String badge, boolean selected, String leadingIcon, String trailingIcon, String caption, boolean focusable, Function0 onPrimary, Function1 onSecondary, Function0 onLongPress, Function0 onFocus, Function1 onSelect, int flags) {
        this.rowModifier = rowModifier;
        this.rowState = rowState;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.keys = keys;
        this.entries = entries;
        this.badge = badge;
        this.selected = selected;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.caption = caption;
        this.focusable = focusable;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onLongPress = onLongPress;
        this.onFocus = onFocus;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        g1.n_2 currentComposer = (g1.n_2) composer;
        ((Integer) changed).intValue();
        // The recomposition flags are fixed rather than taken from the constructor
        int updatedFlags = g1.h_2.M(100663297);
        // 100663297 is 100663296 + 1. That is the constant ProfileScreenLambda passes to
        // sidebarDrawer, plus the same low bit the other lambdas here OR into their flags before
        // g1.h_2.M.
        SidebarKt.sidebarDrawer(
            this.rowModifier,
            rowState,
            this.primaryText,
            secondaryText,
            this.keys,
            this.entries,
            badge,
            this.selected,
            this.leadingIcon,
            this.trailingIcon,
            this.caption,
            this.focusable,
            this.onPrimary,
            onSecondary,
            this.onLongPress,
            onFocus,
            this.onSelect,
            currentComposer,
            updatedFlags
        );
        return Unit.INSTANCE;
    }
}
