/*
 * Disposable effect that, on dispose, sets the stored thread id's priority to the stored value
 * through Android's Process.setThreadPriority, ignoring any Throwable. The constructor does not
 * keep its scope argument.
 */
package app.player;

import android.os.Process;

import app.runtime.DisposableEffect;
import app.runtime.DisposableEffectScope;

public final class ThreadPriorityHandle implements DisposableEffect {

    public final int threadId;
    public final int priority;

    @Override
    public final void dispose() {
        try {
            Process.setThreadPriority(this.threadId, this.priority);
        } catch (Throwable th) {
            // restoring the priority is best effort
        }
    }

    public ThreadPriorityHandle(DisposableEffectScope disposableEffectScope, int i, int i2) {
        this.threadId = i;
        this.priority = i2;
    }
}
