package components

/**
 * Layout settings the library screen reads from the composition. Compact cards are the posters'
 * landscape mode: the card lies on its side, so its height is the grid's cell size.
 */
object LayoutLocals {
    @JvmField
    val LocalUseCompactCards = LocalPosterLandscapeMode
}
