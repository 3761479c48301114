/*
 * Takes the long in field a of a d2.a0_2 argument, wraps it in a ClearCacheLambda, gives that to
 * callback and then runs onComplete. mode picks the last ClearCacheLambda argument: modes 0 and 1
 * pass their own value and every other mode passes 2, so mode 5 acts exactly like mode 2.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LongKeyCallback implements Function1 {
    public final int mode;
    public final Function1 callback;
    public final Function0 onComplete;

    /**
     * The parameter order differs from the field order: onComplete comes before callback here.
     */
    public LongKeyCallback(int mode, Function0 onComplete, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(Object o) {
        int expiry = this.mode;
        switch (expiry) {
            case 0: {
                long expiryMillis = ((d2.a0_2) o).a;
                ClearCacheLambda action = new ClearCacheLambda(expiryMillis, null, 0);
                // In every branch callback runs before onComplete, so if callback throws,
                // onComplete is skipped.
                this.callback.invoke(action);
                this.onComplete.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                long ttlMillis = ((d2.a0_2) o).a;
                ClearCacheLambda action = new ClearCacheLambda(ttlMillis, null, 1);
                this.callback.invoke(action);
                this.onComplete.invoke();
                return Unit.INSTANCE;
            }
            default: {
                long ttlMillis = ((d2.a0_2) o).a;
                ClearCacheLambda action = new ClearCacheLambda(ttlMillis, null, 2);
                this.callback.invoke(action);
                this.onComplete.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
