/*
 * Holds one shared e3_2 built from ServiceInitializer(1), and a() returns that same instance.
 */
package i6;

import app.init.ServiceInitializer;

import g1.e3_2;

public abstract class o_2 {
    public static final e3_2 a;

    static {
        ServiceInitializer factory = new ServiceInitializer(1);
        a = new e3_2(factory);
    }

    public static final e3_2 a() {
        return a;
    }
}
