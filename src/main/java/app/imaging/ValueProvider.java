/*
 * Single-method supplier that returns a k6.i_2 value and takes no argument.
 */
package app.imaging;

public interface ValueProvider {
    k6.i_2 provide();
}
