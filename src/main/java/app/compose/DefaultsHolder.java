/*
 * One h3.a0_2, made with its no-argument constructor when the class initialises, held in a static
 * field that every reader shares.
 */
package app.compose;

public abstract class DefaultsHolder {
    public static final h3.a0_2 emptyInstance = new h3.a0_2();
}
