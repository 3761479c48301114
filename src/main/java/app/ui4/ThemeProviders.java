/*
 * Creates two v_2 values once, at class initialisation, by passing ServiceInitializer 15 and 16 to
 * h_2.e; the getters return those same instances on every call.
 */
package app.ui4;

import app.init.ServiceInitializer;
import g1.h_2;
import g1.v_2;

public abstract class ThemeProviders {
    public static final v_2 primary;
    public static final v_2 secondary;

    static {
        primary = h_2.e(new ServiceInitializer(15));
        secondary = h_2.e(new ServiceInitializer(16));
    }

    public static final v_2 getPrimary() {
        return primary;
    }

    public static final v_2 getSecondary() {
        return secondary;
    }
}
