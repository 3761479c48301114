/*
 * Anything that exposes a string key through getKey.
 */
package app.ondemand;

public interface Keyed {
    String getKey();
}
