package app.sidebar;

import ac.c_2;
import viewmodel.RetainedLifecycleImpl;

/**
 * Each get() builds a new RetainedLifecycleImpl, so no instance is shared between calls.
 */
public final class HandleProvider implements c_2 {
    @Override
    public Object get() {
        return new RetainedLifecycleImpl();
    }
}
