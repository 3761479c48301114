package components

/** The shapes of the library grid's cards. */
enum class CardLayouts {
    Poster,
}

/**
 * The size of one card of the library grid in dp: [width] by [height] with [cornerRadius]
 * rounded corners. The grid's cells are at least [width] wide ([height] with compact cards).
 */
data class CardLayout(
    val layout: CardLayouts,
    val width: Int,
    val height: Int,
    val cornerRadius: Int,
    val spacing: Int
) {
    companion object {
        /** A card of [layout] at [width] by [height], [spacing] dp apart. */
        @JvmStatic
        fun create(layout: CardLayouts, width: Int, height: Int, cornerRadius: Int, spacing: Int): CardLayout =
            CardLayout(layout, width, height, cornerRadius, spacing)
    }
}
