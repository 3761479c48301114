/*
 * Holds one shared e3_2 built from an m_2 with c = 0.
 */
package i6;

import g1.e3_2;

public abstract class n_2 {
    public static final e3_2 a;

    static {
        m_2 defaultFactory = new m_2(0);
        a = new e3_2(defaultFactory);
    }
}
