/*
 * Passes the episode list of state to listScope.q in one call: its size, a null key, an
 * IndexMapper for content type, and EpisodeItemContent handed to q1.s_2.
 */
package app.player

class LazyColumnItems(
    val state: PlayerUiState,
    val firstIndex: Int,
    val secondIndex: Int,
    val focusRequester: b2.z_2?,
    val items: List<*>?,
    val onSelect: Function1<*, *>?,
    val onLongPress: Function1<*, *>?
) : Function1<g0.h_2, Unit> {

    override fun invoke(listScope: g0.h_2) {
        val state = this.state
        val episodesList = state.episodes

        // The size and EpisodeItemContent use the same episodesList reference, so the item count
        // and the content agree.
        val itemsSize = episodesList.size
        val contentType = IndexMapper(episodesList, 2)
        val episodeContent =
            EpisodeItemContent(
                episodesList,
                state,
                firstIndex,
                secondIndex,
                focusRequester,
                items,
                onSelect,
                onLongPress
            )

        // 2039820996 is the composable group key of the item content
        val composableLambda = q1.s_2(2039820996, episodeContent, true)

        listScope.q(itemsSize, null, contentType, composableLambda)
    }
}
