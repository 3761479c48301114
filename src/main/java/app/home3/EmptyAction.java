/*
 * No-op Function0 singleton: invoke has no side effects and always returns Unit.INSTANCE.
 */
package app.home3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Class: EmptyAction
public final class EmptyAction implements Function0 {

    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
