/*
 * Holds an optional artwork image URL paired with a seed string.
 */
package app.home3

data class ClassicFocusArtwork(
    val imageUrl: String?,
    val seed: String
)
