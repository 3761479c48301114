/*
 * Steps an int by a fixed amount when invoked and hands the result to onChange. If reportLimit is
 * set and the result has reached a bound, it then calls limitAction.a(). kind picks the step and
 * the bound: 0 subtracts 1 down to -10, 1 adds 1 up to 30, 2 subtracts 25 down to -60000, and any
 * other kind adds 25 up to 60000. Every call returns Unit.
 */
package app.player;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SteppedValueAdjuster implements Function0 {
    public final int kind;
    /**
     * Captured at construction and never updated, so repeated invokes on one instance send the
     * same value each time.
     */
    public final int current;
    public final Function1 onChange;
    public final boolean reportLimit;
    public final b2.z_2 limitAction;

    public SteppedValueAdjuster(int current, Function1 onChange, boolean reportLimit, b2.z_2 limitAction, int kind) {
        this.kind = kind;
        this.current = current;
        this.onChange = onChange;
        this.reportLimit = reportLimit;
        this.limitAction = limitAction;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // onChange always receives the stepped value, even past the bound. For example,
                // current -10 gives -11, and with reportLimit set a() also runs.
                int next = this.current - 1;
                this.onChange.invoke(next);
                // The <= test means reaching the bound exactly counts: current -9 gives -10 and
                // a() runs.
                if (next <= -10 && this.reportLimit) {
                    try {
                        Result.Companion resultCompanion = Result.Companion;
                        b2.z_2 companion = b2.z_2.b;
                        this.limitAction.a();
                    } catch (Throwable th) {
                        Result.Companion resultCompanion = Result.Companion;
                        // The createFailure wrapper is dropped, so a Throwable from a() goes no
                        // further and invoke returns Unit after onChange has already run.
                        ResultKt.createFailure(th);
                    }
                }
                return Unit.INSTANCE;

            case 1:
                int next2 = this.current + 1;
                this.onChange.invoke(next2);
                // For kind 1, current 29 gives 30, which meets >= 30 and triggers a() when
                // reportLimit is set.
                if (next2 >= 30 && this.reportLimit) {
                    try {
                        Result.Companion resultCompanion = Result.Companion;
                        b2.z_2 companion = b2.z_2.b;
                        this.limitAction.a();
                    } catch (Throwable th2) {
                        Result.Companion resultCompanion = Result.Companion;
                        ResultKt.createFailure(th2);
                    }
                }
                return Unit.INSTANCE;

            case 2:
                int next3 = this.current - 25;
                this.onChange.invoke(next3);
                // Steps are 25 wide: current -59975 gives -60000 and reaches the bound, while
                // current 0 gives -25 and only onChange runs.
                if (next3 <= -60000 && this.reportLimit) {
                    try {
                        Result.Companion resultCompanion = Result.Companion;
                        b2.z_2 companion = b2.z_2.b;
                        this.limitAction.a();
                    } catch (Throwable th3) {
                        Result.Companion resultCompanion = Result.Companion;
                        ResultKt.createFailure(th3);
                    }
                }
                return Unit.INSTANCE;

            // Every kind other than 0, 1 and 2 lands here and adds 25, with a bound of 60000.
            default:
                int next4 = this.current + 25;
                this.onChange.invoke(next4);
                if (next4 >= 60000 && this.reportLimit) {
                    try {
                        Result.Companion resultCompanion = Result.Companion;
                        b2.z_2 companion = b2.z_2.b;
                        this.limitAction.a();
                    } catch (Throwable th4) {
                        Result.Companion resultCompanion = Result.Companion;
                        ResultKt.createFailure(th4);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
