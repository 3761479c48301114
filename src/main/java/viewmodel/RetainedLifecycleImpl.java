package viewmodel;

import java.util.HashSet;
import java.util.Set;

/**
 * The lifecycle of one activity-retained container (HandleProvider builds one per container):
 * listeners run once when the container's retained view model is cleared.
 */
public final class RetainedLifecycleImpl {
    private final Set<Runnable> listeners = new HashSet<>();
    private boolean cleared;

    public void addOnClearedListener(Runnable listener) {
        if (cleared) {
            throw new IllegalStateException("There was a race between the call to add/remove an OnClearedListener and onCleared(). This can happen when posting to the Main thread from a background thread, which is not supported.");
        }
        listeners.add(listener);
    }

    /** Runs every listener once; later calls do nothing. */
    public void dispatchOnCleared() {
        if (cleared) {
            return;
        }
        cleared = true;
        for (Runnable listener : listeners) {
            listener.run();
        }
        listeners.clear();
    }
}
