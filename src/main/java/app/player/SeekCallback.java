/*
 * Turns a step count into a new offset and reports it: variant 0 subtracts the step from base, and
 * any other variant adds it. onChange always receives the value first. Only after that, and only
 * when requestFocusAtLimit is set and the limit is reached, is focus requested.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeekCallback implements Function1 {
    public final int variant;
    public final int base;
    public final Function1 onChange;
    public final boolean requestFocusAtLimit;
    public final b2.z_2 focusRequester;

    public SeekCallback(int base, Function1 onChange, boolean requestFocusAtLimit, b2.z_2 focusRequester,
                        int variant) {
        this.variant = variant;
        this.base = base;
        this.onChange = onChange;
        this.requestFocusAtLimit = requestFocusAtLimit;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object o) {
        int step = (Integer) o;
        switch (variant) {
            case 0:
                {
                    // Example: base -55000 and step 5000 give -60000, which reaches the limit and
                    // requests focus, while step 4000 gives -59000 and does not. Nothing is
                    // clamped, so values past the limit are passed on unchanged.
                    int value = base - step;
                    onChange.invoke(value);
                    // At one minute below zero focus moves on; a failed request is ignored.
                    if (value <= -60000 && requestFocusAtLimit) {
                        try {
                            focusRequester.a();
                        } catch (Throwable ignored) {
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    int value = step + base;
                    onChange.invoke(value);
                    // At one minute above zero focus moves on; a failed request is ignored.
                    if (value >= 60000 && requestFocusAtLimit) {
                        try {
                            focusRequester.a();
                        } catch (Throwable ignored) {
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
