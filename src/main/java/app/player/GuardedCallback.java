/*
 * Calls target.a() when invoked, and kind decides what happens to a failure from that call. Kinds
 * 0, 1 and 3 catch Exception. Kinds 2 and 9 catch any Throwable and wrap it with
 * ResultKt.createFailure. Kinds 4 through 8 let anything thrown reach the caller. Each of these
 * kinds returns Unit, while any other kind skips the call and returns target itself.
 */
package app.player;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GuardedCallback implements Function0 {
    /**
     * Fixed at construction and read only by invoke; any value outside 0 to 9 reaches the default
     * branch.
     */
    public final int kind;
    public final b2.z_2 target;

    public GuardedCallback(b2.z_2 focusRequester, int i) {
        this.kind = i;
        this.target = focusRequester;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Catches only Exception, so an Error thrown by a() still leaves invoke; kinds 1 and 3
            // work the same way.
            case 0:
                try {
                    b2.z_2 companion = b2.z_2.b;
                    this.target.a();
                } catch (Exception e) {}
                return Unit.INSTANCE;

            case 1:
                try {
                    b2.z_2 companion = b2.z_2.b;
                    this.target.a();
                } catch (Exception e2) {}
                return Unit.INSTANCE;

            case 2:
                try {
                    Result.Companion resultCompanion = Result.Companion;
                    b2.z_2 companion = b2.z_2.b;
                    this.target.a();
                } catch (Throwable th) {
                    Result.Companion resultCompanion = Result.Companion;
                    // The wrapper from createFailure is not kept, so any Throwable from a(),
                    // Errors included, stops here and invoke returns Unit.
                    ResultKt.createFailure(th);
                }
                return Unit.INSTANCE;

            case 3:
                try {
                    b2.z_2 companion = b2.z_2.b;
                    this.target.a();
                } catch (Exception e3) {}
                return Unit.INSTANCE;

            // Kinds 4 to 8 have no try block, so whatever a() throws propagates to the caller.
            case 4: {
                b2.z_2 companion = b2.z_2.b;
                this.target.a();
                return Unit.INSTANCE;
            }

            case 5: {
                b2.z_2 companion = b2.z_2.b;
                this.target.a();
                return Unit.INSTANCE;
            }

            case 6: {
                b2.z_2 companion = b2.z_2.b;
                this.target.a();
                return Unit.INSTANCE;
            }

            case 7: {
                b2.z_2 companion = b2.z_2.b;
                this.target.a();
                return Unit.INSTANCE;
            }

            case 8: {
                b2.z_2 companion = b2.z_2.b;
                this.target.a();
                return Unit.INSTANCE;
            }

            case 9:
                try {
                    Result.Companion resultCompanion = Result.Companion;
                    b2.z_2 companion = b2.z_2.b;
                    this.target.a();
                } catch (Throwable th2) {
                    Result.Companion resultCompanion = Result.Companion;
                    ResultKt.createFailure(th2);
                }
                return Unit.INSTANCE;

            // For any other kind, such as -1 or 10, a() is not called and the target object itself
            // is returned instead of Unit.
            default:
                return this.target;
        }
    }
}
