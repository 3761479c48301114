package app.navdispatch;

import app.init.ServiceInitializer;
import g1.h_2;
import g1.v_2;

/**
 * The navigation dispatcher's composition local, built once at class load from factory 9, whose
 * default is null.
 */
public abstract class NavDispatcherLocal {
    public static final v_2 value = h_2.e(new ServiceInitializer(9));
}
