package app.home3

/**
 * The home grid's fixed item contents: the live TV row above or below continue watching. Both are
 * the live row of the home ([app.home.LiveRowSlot], which reads its own settings and hides itself
 * when they turn it off), shown without taking focus.
 */
object EpisodeSelectCallback {
    @JvmField
    val liveTvAboveContent: (h0.n_2, g1.n_2, Int) -> Unit = { _, composer, _ ->
        app.home.LiveRowSlot(true, false, 0f, null, composer, 0, 12)
    }

    @JvmField
    val liveTvBelowContent: (h0.n_2, g1.n_2, Int) -> Unit = liveTvAboveContent
}
