/*
 * Creates twenty-two s_2 objects once, in a static initializer, and exposes them as the final
 * fields lambda1 to lambda22. Each is built from its own integer literal, the AppMode value with
 * the matching number and false. StyleAliases copies most of these references, so its fields rely
 * on this initializer having run. Because each field is final and set only here, every reader sees
 * the same instances.
 */
package app.ui.theme;

import q1.s_2;

public abstract class Styles {
    public static final s_2 lambda1;
    public static final s_2 lambda2;
    public static final s_2 lambda3;
    public static final s_2 lambda4;
    public static final s_2 lambda5;
    public static final s_2 lambda6;
    public static final s_2 lambda7;
    public static final s_2 lambda8;
    public static final s_2 lambda9;
    public static final s_2 lambda10;
    public static final s_2 lambda11;
    public static final s_2 lambda12;
    public static final s_2 lambda13;
    public static final s_2 lambda14;
    public static final s_2 lambda15;
    public static final s_2 lambda16;
    public static final s_2 lambda17;
    public static final s_2 lambda18;
    public static final s_2 lambda19;
    public static final s_2 lambda20;
    public static final s_2 lambda21;
    public static final s_2 lambda22;

    static {
        AppMode lambda1Body = AppMode.lambda1Body;
        // The first argument differs for each field and the third is false throughout. lambdaN
        // must stay paired with lambdaNBody, since the numbers in the names are the only link
        // between them.
        lambda1 = new s_2(331152197, lambda1Body, false);
        AppMode lambda2Body = AppMode.lambda2Body;
        lambda2 = new s_2(1752436318, lambda2Body, false);
        AppMode lambda3Body = AppMode.lambda3Body;
        lambda3 = new s_2(242326187, lambda3Body, false);
        AppMode lambda4Body = AppMode.lambda4Body;
        lambda4 = new s_2(-899602067, lambda4Body, false);
        AppMode lambda5Body = AppMode.lambda5Body;
        lambda5 = new s_2(1604122825, lambda5Body, false);
        AppMode lambda6Body = AppMode.lambda6Body;
        lambda6 = new s_2(-852522976, lambda6Body, false);
        AppMode lambda7Body = AppMode.lambda7Body;
        lambda7 = new s_2(278263649, lambda7Body, false);
        AppMode lambda8Body = AppMode.lambda8Body;
        lambda8 = new s_2(1409050274, lambda8Body, false);
        AppMode lambda9Body = AppMode.lambda9Body;
        lambda9 = new s_2(-1755130397, lambda9Body, false);
        AppMode lambda10Body = AppMode.lambda10Body;
        lambda10 = new s_2(-624343772, lambda10Body, false);
        AppMode lambda11Body = AppMode.lambda11Body;
        lambda11 = new s_2(506442853, lambda11Body, false);
        AppMode lambda12Body = AppMode.lambda12Body;
        lambda12 = new s_2(572024191, lambda12Body, false);
        AppMode lambda13Body = AppMode.lambda13Body;
        lambda13 = new s_2(1702810816, lambda13Body, false);
        AppMode lambda14Body = AppMode.lambda14Body;
        lambda14 = new s_2(-1690655072, lambda14Body, false);
        AppMode lambda15Body = AppMode.lambda15Body;
        lambda15 = new s_2(-1981090537, lambda15Body, false);
        AppMode lambda16Body = AppMode.lambda16Body;
        lambda16 = new s_2(-1079294572, lambda16Body, false);
        AppMode lambda17Body = AppMode.lambda17Body;
        lambda17 = new s_2(-1794801381, lambda17Body, false);
        AppMode lambda18Body = AppMode.lambda18Body;
        lambda18 = new s_2(1659920708, lambda18Body, false);
        AppMode lambda19Body = AppMode.lambda19Body;
        lambda19 = new s_2(-169095906, lambda19Body, false);
        AppMode lambda20Body = AppMode.lambda20Body;
        lambda20 = new s_2(1027552049, lambda20Body, false);
        AppMode lambda21Body = AppMode.lambda21Body;
        lambda21 = new s_2(-700682889, lambda21Body, false);
        AppMode lambda22Body = AppMode.lambda22Body;
        // If any AppMode read or s_2 construction here throws, the first access to Styles fails
        // with ExceptionInInitializerError and later accesses with NoClassDefFoundError.
        lambda22 = new s_2(-1347673484, lambda22Body, false);
    }
}
