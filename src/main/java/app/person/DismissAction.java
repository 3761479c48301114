/*
 * When invoked, runs onDismiss and then sets visible to false, but only if enabled is true and
 * remaining is above zero; otherwise it does nothing. It returns Unit in both cases.
 */
package app.person;

import g1.i1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {

    public final boolean enabled;
    public final Function0 onDismiss;
    public final i1_2 visible;
    public final int remaining;


    public DismissAction(int remaining, i1_2 mutableState, Function0 function0, boolean z) {
        this.enabled = z;
        this.remaining = remaining;
        this.onDismiss = function0;
        this.visible = mutableState;
    }

    @Override
    public final Object invoke() {
        if (this.enabled && this.remaining > 0) {
            this.onDismiss.invoke();
            // This runs after the callback, so if onDismiss throws, visible is left unchanged.
            this.visible.setValue(Boolean.FALSE);
        }

        return Unit.INSTANCE;
    }
}
