/*
 * Declares one method that returns a String label for implementing types.
 */
package app.playback2;

public interface Labeled {
    String label();
}
