package app.ui.detail

/** The detail lists' state helpers that the first-commit lambdas call. */
object EpisodeUtils {
    /** Scrolls [listState] to the item at [index], [scrollOffset] into it. */
    @JvmStatic
    suspend fun scrollToItem(listState: app.lazylayout.f0_2, index: Int, scrollOffset: Int) {
        listState.scrollToItem(index, scrollOffset)
    }

    /** The int state takes [value]. */
    @JvmStatic
    fun setIntState(value: Int, state: g1.p1_2) {
        state.intValue = value
    }
}
