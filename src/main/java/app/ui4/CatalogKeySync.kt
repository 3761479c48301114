package app.ui4

import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps only the cached entries whose keys belong to the items of [row],
 * and clears the selected key when its item is no longer in the row.
 */
class CatalogKeySync(
    val row: CatalogRow,
    val focusedIdState: g1.i1_2<String?>,
    val selectedIdState: g1.i1_2<String?>,
    val selectedKeyState: g1.i1_2<String?>,
    val selectedKey: String,
    val catalogs: List<CatalogRow>,
    val previewCache: MutableMap<String, *>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Keys are collected into a set, so duplicate keys collapse and each membership check
        // below is a single lookup.
        val visibleKeys = row.items.mapIndexed { index, item ->
            CardRenderers.itemKey(
                catalogs,
                focusedIdState,
                selectedIdState,
                selectedKey,
                row,
                index,
                item
            )
        }.toSet()
        // Removes every cache entry whose key no item in the row produced, so an empty row clears
        // the whole cache.
        previewCache.keys.retainAll(visibleKeys)
        if (selectedKeyState.value !in visibleKeys) {
            selectedKeyState.value = null
        }
    }
}
