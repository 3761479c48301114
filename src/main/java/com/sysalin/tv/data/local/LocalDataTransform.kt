package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Turns the library's stored items into the entries the library screen shows (kind 6). The items
 * keep their stored order, newest first (each saved item goes to the top), so the last one was added
 * first: its added order is 1 and the first item's is the item count, for the "date added" sorts.
 * A tracking service's items get the keys of its lists they are on (the owner's registry).
 */
class LocalDataTransform(
    private val kind: Int,
    private val owner: Any?,
    continuation: Any?,
) : suspend (FlowCollector<List<LibraryEntry>>, List<SavedLibraryItem>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<LibraryEntry>>, items: List<SavedLibraryItem>) {
        // Items of a tracking service carry the keys of the service lists they are on.
        val lists = (owner as? library.LibraryViewModel)?.trackingProviderRegistry?.all().orEmpty()
            .flatMap { it.listMembership.first().entries }
        collector.emit(items.mapIndexed { index, item ->
            val key = app.library.SourceKey.contentKey(item.itemId)
            toEntry(item, (items.size - index).toLong()).copy(listIds = lists.filter { key in it.value }.map { it.key }.toSet())
        })
    }

    companion object {
        @JvmStatic
        fun toEntry(item: SavedLibraryItem, addedOrder: Long): LibraryEntry = LibraryEntry(
            id = item.itemId,
            type = item.itemType,
            name = item.title,
            poster = item.poster,
            posterShape = item.posterShape,
            background = item.background,
            logo = item.logo,
            description = item.description,
            releaseInfo = item.releaseInfo,
            imdbRating = item.imdbRating,
            genres = item.genres,
            addonBaseUrl = item.addonBaseUrl,
            addedAtEpochMs = addedOrder,
            imdbId = item.itemId.takeIf { it.startsWith("tt") },
        )
    }
}
