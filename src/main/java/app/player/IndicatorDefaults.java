/*
 * Two shared TypedLruCache instances that differ only in their third constructor argument.
 */
package app.player;

public abstract class IndicatorDefaults {
    public static final TypedLruCache small = new TypedLruCache(0.75f, 8, 0, true);
    public static final TypedLruCache large = new TypedLruCache(0.75f, 8, 1, true);
}
