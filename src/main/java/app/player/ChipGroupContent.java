/*
 * Stores every argument for one LiveStreamHelper.ChipGroup call and replays that call each time it
 * is invoked with a composer, so the same chip group can be drawn again from the captured values.
 * The invoke method reads the incoming int but does not use it. It sets bit 1 in the stored
 * changed flags, passes the result through g1.h_2.M, and forwards it with everything else,
 * including the stored defaultFlags, returning Unit.
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChipGroupContent implements Function2 {
    /**
     * Flags captured from the original call. Invoke never changes this field; it only derives a
     * new value from it each time.
     */
    public final int changed;
    public final int defaultFlags;
    public final List items;
    public final List selectedItems;
    public final String title;
    public final boolean enabled;
    public final Function0 onClearAll;
    public final Function1 onSelect;
    public final List options;
    public final List labels;
    public final Function0 onDismiss;
    public final String subtitle;

    public ChipGroupContent(List items, List selectedItems, String title, boolean enabled, Function0 onClearAll, Function1 onSelect, List options, List labels, Function0 onDismiss, String subtitle, int changed, int defaultFlags) {
        this.items = items;
        this.selectedItems = selectedItems;
        this.title = title;
        this.enabled = enabled;
        this.onClearAll = onClearAll;
        this.onSelect = onSelect;
        this.options = options;
        this.labels = labels;
        this.onDismiss = onDismiss;
        this.subtitle = subtitle;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        g1.n_2 composer = (g1.n_2) composerArg;
        ((Number) changedArg).intValue();
        int $composite$called = changed;
        // Setting bit 1 is idempotent: a stored changed of 6 becomes 7, and 7 stays 7, so every
        // invocation hands M the same input.
        int updatedChanged = g1.h_2.M($composite$called | 1);
        // The argument order must match ChipGroup's parameters exactly, with the composer and the
        // two flag ints last. Several arguments share a type, so swapping items and selectedItems,
        // or the two flag ints, would still type-check but change what is drawn.
        LiveStreamHelper.ChipGroup(this.items, selectedItems, this.title, enabled, onClearAll, onSelect, this.options, labels, onDismiss, subtitle, composer, updatedChanged, defaultFlags);
        return Unit.INSTANCE;
    }
}
