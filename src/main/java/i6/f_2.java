/*
 * Declares an empty class that only implements d7.a_2.
 */
package i6;

public final class f_2 implements d7.a_2 {}
