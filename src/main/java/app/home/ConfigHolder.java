/*
 * Holds a volatile lastUpdate value and a generator built once at class load from a
 * ComposableContent created with 20.
 */
package app.home;

import app.player.ComposableContent;

import q1.s_2;

public abstract class ConfigHolder {
    public static volatile long lastUpdate;
    public static final s_2 generator;

    static {
        ComposableContent composable = new ComposableContent(20);
        generator = new s_2(696020349, composable, false);
    }
}
