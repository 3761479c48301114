/*
 * Re-exports most of the s_2 values defined in Styles under the same names, so each field here
 * refers to the same object as its Styles counterpart. Reading Styles.lambda2 forces Styles to
 * initialize first, under Java's class initialization rules. lambda1 and lambda19 get no field
 * here.
 */
package app.ui.theme;

import q1.s_2;

public abstract class StyleAliases {
    public static final s_2 lambda2 = Styles.lambda2;
    public static final s_2 lambda3 = Styles.lambda3;
    public static final s_2 lambda4 = Styles.lambda4;
    public static final s_2 lambda5 = Styles.lambda5;
    public static final s_2 lambda6 = Styles.lambda6;
    public static final s_2 lambda7 = Styles.lambda7;
    public static final s_2 lambda8 = Styles.lambda8;
    public static final s_2 lambda9 = Styles.lambda9;
    public static final s_2 lambda10 = Styles.lambda10;
    public static final s_2 lambda11 = Styles.lambda11;
    public static final s_2 lambda12 = Styles.lambda12;
    public static final s_2 lambda13 = Styles.lambda13;
    public static final s_2 lambda14 = Styles.lambda14;
    public static final s_2 lambda15 = Styles.lambda15;
    public static final s_2 lambda16 = Styles.lambda16;
    public static final s_2 lambda17 = Styles.lambda17;
    public static final s_2 lambda18 = Styles.lambda18;
    public static final s_2 lambda20;
    public static final s_2 lambda21;
    public static final s_2 lambda22;

    static {
        // Styles.lambda19 is read into a local and dropped, so this block assigns only lambda20 to
        // lambda22.
        s_2 lambda19 = Styles.lambda19;
        lambda20 = Styles.lambda20;
        lambda21 = Styles.lambda21;
        lambda22 = Styles.lambda22;
    }
}
