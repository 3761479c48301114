package app.design.tokens

/**
 * The two on-accent text colours the fixed palettes (ColorPalettes) pass as ARGB longs: [foreground]
 * for text on the accent (black, the gold palette's onPrimary) and [secondaryForeground] for the
 * secondary text (white, its secondary colour).
 */
object BaseColors {
    @JvmField val foreground: Long = 0xFF000000L
    @JvmField val secondaryForeground: Long = 0xFFFFFFFFL
}
