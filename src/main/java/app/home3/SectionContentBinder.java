/*
 * Captures every argument of ModernCardsKt.ModernCardContent plus three changed masks, and replays
 * that call with those values when invoked with a composer. The incoming int is otherwise ignored.
 * Instead, the stored masks go through Updater.updateChangedFlags, with the lowest bit of the
 * first one set first, so the card content is drawn again from the same inputs.
 */
package app.home3;

import focus.FocusRequester2;
import modifier.Modifier2;
import runtime.Composer;
import runtime.StateHolder2;
import runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionContentBinder implements Function2 {
    public final CatalogItem state;
    public final boolean enabled;
    public final boolean focused;
    public final boolean selected;
    public final StateHolder2 progress;
    public final float startPadding;
    public final float endPadding;
    public final float topPadding;
    public final boolean hasTrailer;
    public final boolean showLabels;
    public final boolean showBadge;
    public final boolean showActions;
    public final String titleText;
    public final String subtitleText;
    public final boolean isLoading;
    public final String imageUrl;
    public final String logoUrl;
    /**
     * Holds a FocusRequester2 and is passed as ModernCardContent's eighteenth parameter.
     */
    public final FocusRequester2 modifier;
    public final Function0 onPrimary;
    public final Function1 onSecondary;
    public final Function0 onTertiary;
    public final Function0 onQuaternary;
    public final Function0 onQuinary;
    public final Function0 onSenary;
    public final Modifier2 shape;
    /**
     * Raw masks kept from construction. invoke converts each one through updateChangedFlags before
     * passing it on.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public SectionContentBinder(CatalogItem catalogItem, boolean z, boolean z2, boolean z3, StateHolder2 stateHolder2, float f, float f2, float f3, boolean z4, boolean z5, boolean z6, boolean z7, String str, String str2, boolean z8, String str3, String str4, FocusRequester2 focusRequester2, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Modifier2 modifier2, int i, int i2, int i3) {
        this.state = catalogItem;
        this.enabled = z;
        this.focused = z2;
        this.selected = z3;
        this.progress = stateHolder2;
        this.startPadding = f;
        this.endPadding = f2;
        this.topPadding = f3;
        this.hasTrailer = z4;
        this.showLabels = z5;
        this.showBadge = z6;
        this.showActions = z7;
        this.titleText = str;
        this.subtitleText = str2;
        this.isLoading = z8;
        this.imageUrl = str3;
        this.logoUrl = str4;
        this.modifier = focusRequester2;
        this.onPrimary = function0;
        this.onSecondary = function1;
        this.onTertiary = function02;
        this.onQuaternary = function03;
        this.onQuinary = function04;
        this.onSenary = function05;
        this.shape = modifier2;
        this.changed = i;
        this.changed1 = i2;
        this.changed2 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is the bit the other Function2 classes here test as forceFlag with intValue & 1.
        // The first mask always has it set before conversion, while changed1 and changed2 are
        // converted as stored.
        int changedFlags = Updater.updateChangedFlags(this.changed | 1);
        int changedFlags1 = Updater.updateChangedFlags(this.changed1);
        int changedFlags2 = Updater.updateChangedFlags(this.changed2);
        // The arguments must follow ModernCardContent's parameter order. Several share a type,
        // such as the four String values and the run of Function0 callbacks, so a misordering
        // would still compile.
        ModernCardsKt.ModernCardContent(this.state, this.enabled, this.focused, this.selected, this.progress, this.startPadding, this.endPadding, this.topPadding, this.hasTrailer, this.showLabels, this.showBadge, this.showActions, this.titleText, this.subtitleText, this.isLoading, this.imageUrl, this.logoUrl, this.modifier, this.onPrimary, this.onSecondary, this.onTertiary, this.onQuaternary, this.onQuinary, this.onSenary, this.shape, composer, changedFlags, changedFlags1, changedFlags2);
        return Unit.INSTANCE;
    }
}
