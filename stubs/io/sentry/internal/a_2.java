// Stand-in for sentry's shortened manifest-module reader (io.sentry.internal.a_2): the shared instance (c) under its
// lock (d), and whether the manifests were scanned (a) under the read lock (b). f() locks, close() unlocks.
package io.sentry.internal;

import java.util.concurrent.locks.ReentrantLock;

public final class a_2 {
    public static volatile a_2 c;
    public static final ScanLock d = new ScanLock();
    public volatile boolean a;
    public final ScanLock b = new ScanLock();

    public static final class ScanLock implements AutoCloseable {
        private final ReentrantLock lock = new ReentrantLock();
        public ScanLock f() { lock.lock(); return this; }
        @Override public void close() { lock.unlock(); }
    }
}
