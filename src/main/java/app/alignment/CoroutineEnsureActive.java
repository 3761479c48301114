/*
 * Cancellation checkpoint packaged as a no-argument callback. Invoking it runs JobKt.ensureActive
 * on the stored context, which throws CancellationException when that context's Job is no longer
 * active and otherwise returns Unit.
 */
package app.alignment;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.JobKt;

public final class CoroutineEnsureActive implements Function0 {
    public final int mode;
    public final CoroutineContext context;

    public CoroutineEnsureActive(CoroutineContext coroutineContext, int i) {
        this.mode = i;
        this.context = coroutineContext;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every mode value runs the same check.
        switch (this.mode) {
            case 0:
                JobKt.ensureActive(this.context);
                return Unit.INSTANCE;
            case 1:
                JobKt.ensureActive(this.context);
                return Unit.INSTANCE;
            case 2:
                JobKt.ensureActive(this.context);
                return Unit.INSTANCE;
            default:
                JobKt.ensureActive(this.context);
                return Unit.INSTANCE;
        }
    }
}
