/*
 * Returns the logical negation of a boolean fixed at construction; built with true, each invoke
 * returns Boolean.FALSE.
 */
package app.home3;

import kotlin.jvm.functions.Function0;

public final class NegatedBooleanLambda implements Function0 {
    public final boolean invoke;

    public NegatedBooleanLambda(boolean invoke) {
        this.invoke = invoke;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(!this.invoke);
    }
}
