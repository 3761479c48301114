/*
 * Zero-argument action that writes a value into a g1.i1_2 state holder and then calls a() on a
 * b2.z_2. The variant chooses which value is written.
 */
package app.ondemand;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
    // selects which of the bundled bodies runs
    public final int variant;
    public final g1.i1_2 titleState;
    public final b2.z_2 firstItemFocusRequester;

    /**
     * Unlike the field order, the constructor takes the variant first and the b2.z_2 before the
     * state holder.
     */
    public ResetAction(int variant, b2.z_2 firstItemFocusRequester, g1.i1_2 titleState) {
        this.variant = variant;
        this.titleState = titleState;
        this.firstItemFocusRequester = firstItemFocusRequester;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // Variant 0 stores Boolean.FALSE; variant 1 and any other variant store null. That
                // value is the only difference between the branches.
                titleState.setValue(Boolean.FALSE);
                // The state is written before a() runs, so it stays changed even if a() throws.
                // Any Throwable from a() is caught and wrapped by ResultKt.createFailure, whose
                // result is not used, and the action still returns Unit.
                try {
                    firstItemFocusRequester.a();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                return Unit.INSTANCE;
            case 1:
                titleState.setValue(null);
                try {
                    firstItemFocusRequester.a();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                return Unit.INSTANCE;
            default:
                titleState.setValue(null);
                try {
                    firstItemFocusRequester.a();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                return Unit.INSTANCE;
        }
    }
}
