/*
 * Marker interface with no members; SlowDown is one implementation.
 */
package app.playback2;

public interface ChannelController {
}
