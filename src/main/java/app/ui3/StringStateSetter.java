/*
 * Zero-argument callback that writes its stored key into the g1.i1_2 state object it captured,
 * whatever the kind.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StringStateSetter implements Function0<Unit> {
    public final int kind;
    public final String $key;
    public final g1.i1_2 $focusedAction$delegate;

    /**
     * Argument order is kind, state, key, which differs from the field declaration order.
     */
    public StringStateSetter(int kind, g1.i1_2 focusedAction, String key) {
        this.kind = kind;
        this.$key = key;
        this.$focusedAction$delegate = focusedAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int kind = this.kind;
        String key = this.$key;
        g1.i1_2 focusedAction = this.$focusedAction$delegate;
        // Both branches call setValue(key) the same way. Kind 0 also reads
        // ContentStateUtils.FontScaleLocal, which runs that class's static initialization if it
        // has not run yet.
        switch (kind) {
            case 0:
                {
                    g1.v_2 fontScale = ContentStateUtils.FontScaleLocal;
                    focusedAction.setValue(key);
                    return Unit.INSTANCE;
                }
            default:
                focusedAction.setValue(key);
                return Unit.INSTANCE;
        }
    }
}
