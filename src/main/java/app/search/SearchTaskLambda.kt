/*
 * Runs one of three suspending jobs selected by variant, reusing four untyped fields whose meaning
 * depends on that variant. Variant 0 runs a catalog search for a SearchViewModel, variant 1 starts
 * timeshift for a ChannelViewModel, and any other value deletes a list from a LibrarySnapshot.
 * Each branch casts the fields to the types it needs, so a mismatched variant fails with a
 * ClassCastException. Only the delete branch uses the argument and returns a value, an updated
 * snapshot; the other two return Unit.
 */
package app.search

import app.catalog.CatalogScreen
import app.livetv2.CatchupInfo
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.privavia.HttpMethod2
import app.privavia.IncompleteResponseException
import app.privavia.LibraryListUpdater
import app.privavia.LibrarySnapshot
import app.privavia.PrivaViaAuthScope
import app.privavia.asJsonObject
import app.privavia.getBooleanField
import app.privavia.getLongField
import app.privavia.parseJsonElement
import app.playback2.fetchCatalog
import app.ui3.ChannelViewModel
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import kotlinx.coroutines.withTimeoutOrNull

class SearchTaskLambda(
    val variant: Int,
    val itemId: Long,
    val owner: Any?,
    val privaViaUpdater: Any?,
    val authScope: Any?,
    val deviceAuthScopeValue: Any?,
) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(p1: Any?): Any? = when (variant) {
        0 -> runCatalogSearch()
        1 -> runTimeshift()
        else -> runListDelete(p1 as LibrarySnapshot)
    }

    private suspend fun runCatalogSearch() {
        val vm = owner as SearchViewModel
        val addon = privaViaUpdater as Addon
        val catalogDescriptor = authScope as CatalogDescriptor
        val query = deviceAuthScopeValue as String
        // Both the skip support and the skip step are passed to fetchCatalog, along with a
        // starting value of 0 and the query as the search extra.
        val supportsSkip = catalogDescriptor.supportsExtra("skip")
        val skipStep = catalogDescriptor.skipStep()

        // Each emission of the catalog flow goes to a SearchResultsCollector that also holds
        // itemId, the query, the addon and the descriptor.
        vm.catalogRepository.fetchCatalog(
            addon.baseUrl,
            addon.id,
            addon.displayName,
            catalogDescriptor.id,
            catalogDescriptor.name,
            catalogDescriptor.apiType,
            0,
            skipStep,
            mapOf("search" to query),
            supportsSkip,
            CatalogScreen.SEARCH,
        ).collect(SearchResultsCollector(vm, itemId, query, addon, catalogDescriptor))
    }

    private suspend fun runTimeshift() {
        val vm = owner as ChannelViewModel
        val ch = privaViaUpdater as LiveChannel
        val catchup = authScope as CatchupInfo
        val prog = deviceAuthScopeValue as EpgProgram
        // Resolving the stream URL is capped at 4000 ms; on timeout url is null, and
        // startTimeshift is still called with it.
        val url = withTimeoutOrNull(4000L) {
            vm.resolveStreamUrl(ch, ch.sourceId, true)
        }
        vm.startTimeshift(ch, catchup, prog, itemId, url)
    }

    private suspend fun runListDelete(prevSnap: LibrarySnapshot) : LibrarySnapshot {
        val listName = deviceAuthScopeValue as String
        val list = itemId
        val updater = privaViaUpdater as LibraryListUpdater
        val scope = authScope as PrivaViaAuthScope
        val currentLists = prevSnap.lists
        // This check runs before any request, so a list id that is missing from the snapshot never
        // triggers a DELETE.
        if (currentLists.none { it.id == list }) {
            throw IllegalArgumentException("This static list is no longer available")
        }
        val payload = updater.authClient.sendRequest(
            HttpMethod2.DELETE,
            "/lists/$list",
            emptyMap(),
            "",
            scope,
            emptySet(),
        )
        // 204 carries no body; any other status must confirm the deleted id
        if (payload.statusCode != 204) {
            // If the body does not confirm success with a matching id, IncompleteResponseException
            // is thrown and no updated snapshot is produced.
            val response = parseJsonElement(payload.body).asJsonObject()
            val success = getBooleanField("success", response) == true
            if (!success || response.getLongField("id") != list) {
                throw IncompleteResponseException()
            }
        }
        // The snapshot changes only after the server confirms: the list is dropped by id, while
        // rowOrder and overrides lose the entry under listName.
        val updatedLists = currentLists.filterNot { it.id == list }
        val updatedRowOrder = prevSnap.rowOrder - listName
        val updatedOverrides = prevSnap.overrides - listName
        return prevSnap.copy(
            lists = updatedLists,
            rowOrder = updatedRowOrder,
            overrides = updatedOverrides,
        )
    }
}
