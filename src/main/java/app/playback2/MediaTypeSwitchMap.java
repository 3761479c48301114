/*
 * Abstract class with no members; it holds no state or behavior.
 */
package app.playback2;

public abstract class MediaTypeSwitchMap {
}
