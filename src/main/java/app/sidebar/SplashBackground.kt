/*
 * Holds the colour, background image, cache key, gradient flag and wordmark used to draw the
 * splash.
 */
package app.sidebar

data class SplashBackground(
    val profileColorHex: String? = null,
    val backgroundUrl: String? = null,
    val backgroundCacheKey: String? = null,
    val skipGradient: Boolean = false,
    val brandWordmarkRes: Int? = null,
)
