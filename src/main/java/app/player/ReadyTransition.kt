/*
 * Pairs the next playback state with its accompanying LiveStreamHelper action.
 */
package app.player

data class ReadyTransition(
    val nextState: PlaybackState,
    val action: LiveStreamHelper
)
