/*
 * Groups a home flag with the fullscreen and guide callbacks.
 */
package app.home

data class LiveTvHomeActions(
    val onHome: Boolean,
    val openFullscreen: () -> Unit,
    val openGuide: () -> Unit,
)
