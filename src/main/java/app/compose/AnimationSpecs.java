/*
 * Three shared w1_2 values are built once in the static block. The last two share one r_2 instance
 * and differ only in their first argument, 150 versus 120.
 */
package app.compose;

import app.playback3.r_2;
import app.playback3.w1_2;
import app.playback3.w_2;

public abstract class AnimationSpecs {
    public static final w1_2 smallSpring;
    public static final w1_2 mediumSpring;

    public static final w1_2 mediumFastSpring;

    static {
        r_2 cfs = new r_2(0.4f, 0.0f, 0.6f, 1.0f);
        smallSpring = new w1_2(120, w_2.a, 2);
        mediumSpring = new w1_2(150, cfs, 2);
        mediumFastSpring = new w1_2(120, cfs, 2);
    }

}
