/*
 * Creates threads by kind: kind 0 gives a named daemon thread at priority 5, and any other kind
 * wraps the task in WrappedRunnable under a different name.
 */
package app.player;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int threadKind;

    public NamedThreadFactory(int threadKind) {
        this.threadKind = threadKind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.threadKind) {
            case 0:
                Thread thread = new Thread(runnable, "parallel-ds-worker");
                thread.setPriority(5);
                thread.setDaemon(true);
                return thread;
            default:
                // Daemon status and priority here are inherited from the creating thread, as
                // Thread does by default.
                return new Thread(new WrappedRunnable(runnable, 1), "VodCacheWrite");
        }
    }
}
