/*
 * Captures the arguments for one of two composables and renders it when invoked with a Composer
 * and an Integer. The Stream constructor sets variant 0, which leads to
 * LiveStreamHelper.StreamCard. The Addon constructor sets variant 1, which leads to
 * AddonScreenKt.AddonDetails. Both variants share the same fields, with item, extra and the flag
 * slots meaning different things in each, so invoke casts them back according to variant. The
 * defaults bitmask is forwarded unchanged; the changed parameter of either constructor is not
 * stored.
 */
package app.player;

import com.sysalin.tv.domain.model.Addon;
import com.sysalin.tv.domain.model.Stream;

import app.addons.ui.AddonScreenKt;
import app.stream.BadgePlacement;
import retry.FocusRequester2;
import runtime.Composer;
import runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredStreamAction implements Function2 {
    public final int variant;
    /**
     * Holds a Stream in variant 0 and an Addon in variant 1; invoke casts it to the type that
     * matches variant.
     */
    public final Object item;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    /**
     * Holds a BadgePlacement in variant 0 and a Function0 in variant 1; if this and variant
     * disagree, the cast in invoke fails with ClassCastException.
     */
    public final Object extra;
    public final Function1 callback;
    public final boolean fourthFlag;
    public final FocusRequester2 focusRequester;
    public final int defaults;

    public DeferredStreamAction(Stream stream, FocusRequester2 focusRequester, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, BadgePlacement badgePlacement, Function0 firstAction, Function1 callback, Function0 secondAction, int changed, int defaults) {
        this.variant = 0;
        this.item = stream;
        this.focusRequester = focusRequester;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.extra = badgePlacement;
        this.firstAction = firstAction;
        this.callback = callback;
        this.secondAction = secondAction;
        this.defaults = defaults;
    }

    /**
     * The argument order differs from the Stream constructor: the focus requester comes last here,
     * and the third Function0 is stored in extra rather than in a field of its own.
     */
    public DeferredStreamAction(Addon addon, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function0 firstAction, Function0 secondAction, Function0 extraAction, Function1 callback, boolean fourthFlag, FocusRequester2 focusRequester, int changed, int defaults) {
        this.variant = 1;
        this.item = addon;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.extra = extraAction;
        this.callback = callback;
        this.fourthFlag = fourthFlag;
        this.focusRequester = focusRequester;
        this.defaults = defaults;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The flags passed are Updater.updateChangedFlags(1), not the changed value the
                // constructor received.
                LiveStreamHelper.StreamCard((Stream) this.item, this.focusRequester, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, (BadgePlacement) this.extra, this.firstAction, this.callback, this.secondAction, composer, Updater.updateChangedFlags(1), this.defaults);
                return Unit.INSTANCE;
            // Every variant other than 0 takes this branch, including the value 1 set by the Addon
            // constructor.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Passes updateChangedFlags(49) where the Stream branch passes 1; changing either
                // constant changes the flags that callee receives.
                AddonScreenKt.AddonDetails((Addon) this.item, this.firstFlag, this.secondFlag, this.thirdFlag, this.firstAction, this.secondAction, (Function0) this.extra, this.callback, this.fourthFlag, this.focusRequester, composer2, Updater.updateChangedFlags(49), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
