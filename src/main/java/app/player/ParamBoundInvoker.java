/*
 * Renders one of two composables from captured arguments when invoked with a Composer and an
 * Integer. The ImageVector constructor sets variant 0, which leads to
 * CatalogItemRow.IconActionButton. The LiveChannel constructor sets variant 1, which leads to
 * ChannelComposables.AddToGroupDialog. Both variants share the same fields; subject and param hold
 * variant-specific types that invoke casts back. The captured changed value is kept and merged
 * into the flags passed on, and defaults is forwarded unchanged.
 */
package app.player;

import java.util.List;

import app.livetv2.LiveChannel;
import app.ui3.ChannelComposables;
import runtime.Composer;
import runtime.Updater;
import vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import retry.FocusRequester2;

public final class ParamBoundInvoker implements Function2 {
    public final int variant;
    /**
     * Holds an ImageVector in variant 0 and a LiveChannel in variant 1.
     */
    public final Object subject;
    public final Function0 firstAction;
    public final Function1 callback;
    public final Function0 secondAction;
    public final String label;
    public final int changed;
    public final int defaults;
    /**
     * Holds a FocusRequester2 in variant 0 and the List handed to the dialog in variant 1.
     */
    public final Object param;

    public ParamBoundInvoker(ImageVector imageVector, Function0 function0, Function0 function02, FocusRequester2 focusRequester, String str, Function1 function1, int i, int i2) {
        this.variant = 0;
        this.subject = imageVector;
        this.firstAction = function0;
        this.secondAction = function02;
        this.param = focusRequester;
        this.label = str;
        this.callback = function1;
        this.changed = i;
        this.defaults = i2;
    }

    public ParamBoundInvoker(LiveChannel liveChannel, List list, Function0 function0, Function1 function1, Function0 function02, String str, int i, int i2) {
        this.variant = 1;
        this.subject = liveChannel;
        this.param = list;
        this.firstAction = function0;
        this.callback = function1;
        this.secondAction = function02;
        this.label = str;
        this.changed = i;
        this.defaults = i2;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // changed | 1 sets the lowest bit before Updater.updateChangedFlags processes the
                // value; for example, a captured 6 becomes 7.
                CatalogItemRow.IconActionButton((ImageVector) this.subject, this.firstAction, this.secondAction, (FocusRequester2) this.param, this.label, this.callback, composer, Updater.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ChannelComposables.AddToGroupDialog((LiveChannel) this.subject, (List) this.param, this.firstAction, this.callback, this.secondAction, this.label, composer2, Updater.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
