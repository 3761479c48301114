/*
 * Holds objects to be closed together; closeAll runs only on the main thread, caching the main
 * looper's thread in a static field on first use.
 */
package viewmodel;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class CloseableSet {
    public final HashSet closeables = new HashSet<>();

    public final void closeAll() {
        if (m7.g_2.a == null) {
            m7.g_2.a = Looper.getMainLooper().getThread();
        }
        // A call from any other thread throws IllegalStateException; an empty set then returns
        // without doing anything.
        if (Thread.currentThread() != m7.g_2.a) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator it = this.closeables.iterator();
        if (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            throw new ClassCastException();
        }
    }
}
