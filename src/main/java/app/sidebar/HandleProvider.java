package app.sidebar;

import ac.c_2;
import viewmodel.h_2;

/**
 * Each get() builds a new h_2, so no instance is shared between calls.
 */
public final class HandleProvider implements c_2 {
    @Override
    public Object get() {
        return new h_2();
    }
}
