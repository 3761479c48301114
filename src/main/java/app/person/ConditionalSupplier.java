/*
 * Supplies one of two FocusRequester2 values, picked by the Boolean that flag.getValue() returns
 * at each invoke rather than once at construction.
 */
package app.person;

import retry.FocusRequester2;

import g1.i1_2;

import kotlin.jvm.functions.Function0;

public final class ConditionalSupplier implements Function0 {

    public final FocusRequester2 whenTrue;
    public final i1_2 flag;
    public final int mode;
    public final FocusRequester2 whenFalse;


    public ConditionalSupplier(FocusRequester2 whenTrue, FocusRequester2 whenFalse, i1_2 flag, int clazz) {
        this.mode = clazz;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        // Every mode value, including any outside 0 and 1, takes the same selection, so mode has
        // no effect on the result. A non-Boolean from flag fails the cast.
        switch (i) {
            case 0:
                return ((Boolean) this.flag.getValue()).booleanValue() ? this.whenTrue : this.whenFalse;
            case 1:
                return ((Boolean) this.flag.getValue()).booleanValue() ? this.whenTrue : this.whenFalse;
            default:
                return ((Boolean) this.flag.getValue()).booleanValue() ? this.whenTrue : this.whenFalse;
        }
    }
}
