/*
 * Applies one batch of next-up items to the home screen's continue-watching state. The work runs
 * under updateMutex, so batches are handled one at a time. Each item takes display fields from its
 * library progress entry, and rows from the previous result that the batch lacks are kept.
 * ContentLoader then sorts, enriches and splits the combined list into continue-watching rows and
 * upcoming items, which are written into the view model's ui state.
 */
package app.home3

import android.os.SystemClock
import com.sysalin.tv.data.local.LibraryItemEntity
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex

internal class ContinueWatchingUpdate(
    private val updateMutex: Mutex,
    private val version: AtomicInteger,
    private val incomingRows: List<NextUpItem>,
    private val rowState: HomeViewModel,
    private val rowOrder: List<Any?>,
    private val sortMode: ContinueWatchingSortMode,
    private val settings: ContentSource,
    private val timestamp: Long,
    private val progressByKey: Map<String, LibraryItemEntity>,
    private val config: BlurParams
) {
    suspend operator fun invoke(items: List<NextUpItem>) {
        updateMutex.lock()
        try {
            val itemCount = items.size
            // A batch is applied only if it is larger than the last applied one: with version at
            // 5, a batch of 5 is dropped, while a batch of 6 is applied and sets version to 6.
            if (itemCount <= version.get()) {
                return
            }
            version.set(itemCount)
            val activeKeys = HashSet(items.map { it.info.contentId })
            val mergedItems = ArrayList(items.map { nextUpItem ->
                val base = nextUpItem.info
                val progress = progressByKey[base.contentId]
                // Progress metadata is used only when it refers to the same episode, so an item at
                // S2E4 with progress at S2E3 keeps its own fields. Otherwise each non-null
                // progress field replaces the item's, and a blank name falls back to the item's
                // name.
                if (progress != null && progress.seasonNumber == base.season && progress.episodeNumber == base.episode) {
                    nextUpItem.copy(
                        info = base.copy(
                            name = progress.name.takeIf { it.isNotBlank() } ?: base.name,
                            poster = progress.poster ?: base.poster,
                            backdrop = progress.background ?: base.backdrop,
                            logo = progress.logo ?: base.logo,
                            description = progress.description ?: base.description,
                            releaseInfo = progress.releaseInfo ?: base.releaseInfo
                        )
                    )
                } else {
                    nextUpItem
                }
            })
            // Rows from the previous result that the new batch does not cover yet
            val updatedItems = incomingRows.filter { it.info.contentId !in activeKeys }
            val finalList = ContentLoader.sortItems(rowOrder, mergedItems + updatedItems, sortMode)
            val continueWatchingItems = ContentLoader.enrichItems(rowState, finalList)
            val grouped = ContentLoader.splitItems(continueWatchingItems, sortMode)
            val newRows = grouped.first
            val derivedUnreleasedKeys = grouped.second
            rowState._uiState.update { state ->
                var newState = state
                // The state is replaced only when rows or upcoming items differ and either updates
                // are allowed or no rows are shown yet; with allowUpdates off, the first non-empty
                // list stays.
                if ((newState.continueWatchingItems != newRows || newState.upcomingItems != derivedUnreleasedKeys) &&
                    (config.allowUpdates || newState.continueWatchingItems.isEmpty())
                ) {
                    newState = newState.copy(
                        continueWatchingItems = newRows,
                        upcomingItems = derivedUnreleasedKeys
                    )
                }
                newState
            }
            continueWatchingItems.size
            SystemClock.elapsedRealtime()
            settings.javaClass
        } finally {
            // Unlocking in finally also releases the mutex on the early return and on any
            // exception.
            updateMutex.unlock()
        }
    }
}
