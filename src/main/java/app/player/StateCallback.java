/*
 * Holds up to six captured values, a flag, a changed-flags integer and an opcode, and when invoked
 * with a composer and an Integer calls one of three composables chosen by the opcode. Each
 * constructor fixes its own opcode and stores its parameters in the slots that branch reads back.
 * The Integer argument is unboxed but its value is unused, and each branch returns Unit. Opcodes
 * other than 0 and 1 all take the default branch, which only the opcode-2 constructor sets up.
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateCallback implements Function2 {
    public final boolean flag;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    /**
     * Opcodes 0 and 1 OR this with 1 and pass it through g1.h_2.M, but the default branch passes
     * it as a plain second argument to FocusableItemRow.
     */
    public final int changedFlags;
    public final int opcode;

    /**
     * Opcode-0 constructor for HeaderBlock; the Float is stored in arg5 and the modifier in arg4,
     * the slots invoke reads them from.
     */
    public StateCallback(boolean flag, String arg0, String arg1, String arg2, String arg3, Float arg5, w1.q_2 arg4, int changedFlags) {
        this.opcode = 0;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.changedFlags = changedFlags;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Unit unit;
        g1.n_2 composer;
        int updateChanged;
        switch (this.opcode) {
            case 0: {
                String activeDisplayText = (String) this.arg0;
                String activeDisplayTextGap = (String) this.arg1;
                String backdrop = (String) this.arg3;
                String packageName = (String) this.arg2;
                ((Integer) object2).intValue();
                unit = Unit.INSTANCE;
                composer = (g1.n_2) object;
                Float logoScale = (Float) this.arg5;
                w1.q_2 modifier = (w1.q_2) this.arg4;
                updateChanged = g1.h_2.M(this.changedFlags | 1);
                CombineHelper.HeaderBlock(this.flag, activeDisplayText, activeDisplayTextGap, packageName, backdrop, logoScale, modifier, composer, updateChanged);
                return unit;
            }
            case 1: {
                g3.a_2 title = (g3.a_2) this.arg0;
                Function0 onSearchMetaForCard = (Function0) this.arg1;
                f2.h_2 scope = (f2.h_2) this.arg2;
                f2.h_2 isError = (f2.h_2) this.arg3;
                ((Integer) object2).intValue();
                unit = Unit.INSTANCE;
                composer = (g1.n_2) object;
                d1.q_2 placeholderTitle = (d1.q_2) this.arg5;
                w1.q_2 modifier = (w1.q_2) this.arg4;
                updateChanged = g1.h_2.M(this.changedFlags | 1);
                // flag is passed sixth here, between the modifier and arg5, rather than first as
                // in opcode 0.
                d1.v_2.c(title, onSearchMetaForCard, scope, isError, modifier, this.flag, placeholderTitle, composer, updateChanged);
                return unit;
            }
            default: {
                List items = (List) this.arg0;
                Function1 firstAction = (Function1) this.arg1;
                Function1 secondAction = (Function1) this.arg2;
                b2.z_2 firstFocusRequester = (b2.z_2) this.arg3;
                // arg5 goes to the second focus-requester position and arg4 to the third; the
                // opcode-2 constructor takes its parameters in that same order, so they line up.
                b2.z_2 secondFocusRequester = (b2.z_2) this.arg5;
                b2.z_2 thirdFocusRequester = (b2.z_2) this.arg4;
                ((Integer) object2).intValue();
                unit = Unit.INSTANCE;
                composer = (g1.n_2) object;
                // This branch does not derive the changed value from changedFlags; it always
                // passes g1.h_2.M(27649).
                int changed = g1.h_2.M(27649);
                app.ui.detail.RetryHelper.FocusableItemRow(items, this.changedFlags, firstAction, secondAction, firstFocusRequester, secondFocusRequester, thirdFocusRequester, this.flag, composer, changed);
                return unit;
            }
        }
    }

    /**
     * Opcode-2 constructor; the final integer is discarded.
     */
    public StateCallback(List arg0, int changedFlags, Function1 arg1, Function1 arg2, b2.z_2 arg3, b2.z_2 arg5, b2.z_2 arg4, boolean flag, int ignored) {
        this.opcode = 2;
        this.arg0 = arg0;
        this.changedFlags = changedFlags;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg5 = arg5;
        this.arg4 = arg4;
        this.flag = flag;
    }

    /**
     * Opcode-1 constructor; the d1.q_2 value is stored in arg5 and changedFlags comes last.
     */
    public StateCallback(g3.a_2 arg0, Function0 arg1, f2.h_2 arg2, f2.h_2 arg3, w1.q_2 arg4, boolean flag, d1.q_2 arg5, int changedFlags) {
        this.opcode = 1;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.flag = flag;
        this.arg5 = arg5;
        this.changedFlags = changedFlags;
    }
}
