/*
 * Resumes the stored continuation with Unit when the observed owner's onStart fires, letting a
 * suspended coroutine continue once the lifecycle is started. The other lifecycle callbacks keep
 * the interface's empty defaults.
 */
package app.imaging;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Result;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ResumeOnStartObserver implements DefaultLifecycleObserver {
    public final CancellableContinuationImpl continuation;

    public ResumeOnStartObserver(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
