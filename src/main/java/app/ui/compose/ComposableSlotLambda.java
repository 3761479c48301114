/*
 * Function object holding text-field arguments for a later call. On invoke it takes a slot lambda,
 * a composer and a changed-bit mask. If U approves, it wraps a ThemedContentLambda built from the
 * stored fields with x_2.d and passes it, the slot and the stored fields to a1.a.b. Otherwise it
 * calls X.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.ui.compose.a1;
import app.ui.compose.b2_2;

import g1.k0_2;
import g1.n_2;

import m3.i0_2;

import c0.k_2;

import d2.y0_2;

import q1.s_2;
import q1.x_2;

public final class ComposableSlotLambda implements Function3 {
    public final String text;
    public final boolean enabled;
    public final boolean visible;
    public final i0_2 state;
    public final k_2 colors;
    public final Function2 leading;
    public final Function2 trailing;
    public final b2_2 interaction;
    public final y0_2 layout;

    public ComposableSlotLambda(String text, boolean enabled, boolean visible, i0_2 state, k_2 colors, Function2 leading, Function2 trailing, b2_2 interaction, y0_2 layout) {
        this.text = text;
        this.enabled = enabled;
        this.visible = visible;
        this.state = state;
        this.colors = colors;
        this.leading = leading;
        this.trailing = trailing;
        this.interaction = interaction;
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Function2 innerContent = (Function2)obj;
        n_2 composer = (n_2)obj2;
        int changed = ((Number)obj3).intValue();
        // When the low two bits of changed are clear, the result of h on the slot sets bit value 4
        // if true and 2 if false.
        if ((changed & 6) == 0) {
            boolean slotChanged = ((k0_2)composer).h(innerContent);
            changed |= (slotChanged ? 4 : 2);
        }
        // Skipping is allowed only when bits 0x13 equal 18, meaning values 2 and 16 are set and
        // bit 0 is clear. For example, changed = 18 gives shouldCompose false, while changed = 19
        // gives true.
        boolean shouldCompose = (changed & 0x13) != 18;
        int forceFlag = changed & 1;
        k0_2 composerImpl = (k0_2)composer;
        if (composerImpl.U(forceFlag, shouldCompose)) {
            a1 defaults = a1.a;
            y0_2 layout = this.layout;
            boolean enabled = this.enabled;
            k_2 colors = this.colors;
            b2_2 interaction = this.interaction;
            s_2 composableLambda = x_2.d(-656940872, new ThemedContentLambda(enabled, colors, interaction, layout), composer);
            // changed << 3 & 0x70 moves bits 1 to 3 into bits 4 to 6. For example, a changed value
            // of 4 becomes 32.
            defaults.b(this.text, innerContent, enabled, this.visible, this.state, colors, this.leading, this.trailing, interaction, null, composableLambda, composer, changed << 3 & 0x70);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
