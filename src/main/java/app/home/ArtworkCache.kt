package app.home

import android.content.Context
import com.sysalin.tv.domain.model.CatalogRow

/**
 * The artwork a home screen shows for its items, by item id: the background where the item has
 * one, else its poster. An id keeps the first artwork found for it while the cache lives, so a
 * reload that brings an item without artwork keeps showing the old one.
 */
class ArtworkCache {
    private val artwork = HashMap<String, String>()

    /** The artwork of every item of [rows] (and the [state]'s hero items), by item id. */
    fun buildPresentation(context: Context, state: HomeUiState, rowStates: List<CatalogRowState>, rows: List<CatalogRow>): Map<String, String> {
        for (item in rows.flatMap { it.items } + state.heroItems) {
            if (item.id in artwork) continue
            (item.background ?: item.poster)?.let { artwork[item.id] = it }
        }
        return HashMap(artwork)
    }
}
