/*
 * Two suspend helpers update UI-facing state: one starts a device authorization for a debrid
 * provider, and the other adds a title to or removes it from a remote catalog list.
 * linkDebridProvider reports its progress only through the MutableState holders it is given, so
 * observers see the linking flag, the status message and the device auth change in sequence.
 * updateCatalogList checks the list and the item against the given snapshot, posts one JSON
 * request, and checks the counts in the response. Only then does it return a new snapshot in which
 * that list's items are rebuilt locally.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.privavia.IncompleteResponseException
import app.privavia.LibraryListUpdater
import app.privavia.LibrarySnapshot
import app.privavia.PrivaViaAuthScope
import app.privavia.PrivaViaLibraryItem
import app.privavia.MediaType
import app.privavia.parseJsonElement
import app.privavia.asJsonObject
import app.privavia.toKeys
import app.sync.util.parseMediaKind
import app.library.support.AbstractValueEncoder.Companion.matchesContentType
import app.util.DebridDeviceAuth
import app.util.DebridDeviceAuthClient as AuthService
import app.util.DebridProvider
import com.sysalin.tv.domain.model.LibraryEntryInput
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun linkDebridProvider(
    cancel: Boolean,
    genericError: String,
    successMessage: String,
    missingClientIdError: String,
    linking: MutableState<Boolean>,
    linkingProvider: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    deviceAuth: MutableState<DebridDeviceAuth?>,
    service: AuthService,
    provider: DebridProvider,
) {
    // Cancelling resets all four states and returns without calling the service.
    if (cancel) {
        linking.value = false
        linkingProvider.value = false
        statusMessage.value = null
        deviceAuth.value = null
        return
    }

    linking.value = true
    linkingProvider.value = false
    statusMessage.value = null
    // runCatching also catches CancellationException, so the next lines rethrow it to keep
    // coroutine cancellation from being shown as an error.
    val outcome = runCatching { service.startDeviceAuth(provider.providerId) }
    val failure = outcome.exceptionOrNull()
    if (failure is CancellationException) throw failure
    // On failure, getOrNull stores null, which clears any earlier device auth and selects an error
    // message below.
    deviceAuth.value = outcome.getOrNull()
    linking.value = false
    statusMessage.value = if (deviceAuth.value == null) {
        // A missing client ID gets its own message, and a "Pellefen said:" message is shown as
        // it is. Anything else falls back to the generic error.
        failure?.message?.takeIf { it.contains("PELLEFEN_CLIENT_ID") }?.let { missingClientIdError }
            ?: failure?.message?.takeIf { it.startsWith("Pellefen said:") }
            ?: genericError
    } else {
        successMessage
    }
}

internal suspend fun updateCatalogList(
    inList: Boolean,
    input: LibraryEntryInput,
    currentItem: PrivaViaLibraryItem?,
    listKey: String,
    snapshot: LibrarySnapshot,
    updater: LibraryListUpdater,
    service: PrivaViaAuthScope,
): LibrarySnapshot {
    // An unknown list key always throws, even for removal.
    val tab = snapshot.tabs().firstOrNull { it.key == listKey }
        ?: throw IllegalArgumentException("This list is no longer available")
    // Removing from a list whose content type does not match is a no-op, while adding throws.
    if (!inList && !tab.matchesContentType(input.itemType)) return snapshot
    if (!tab.matchesContentType(input.itemType)) {
        throw IllegalArgumentException("This list does not accept this item")
    }
    val currentLists = snapshot.items[listKey] ?: emptyList()
    // Without currentItem, the item is looked up by media kind and by whether the input ID is
    // among its keys.
    val targetItem = currentItem
        ?: currentLists.firstOrNull {
            it.type == parseMediaKind(input.itemType) &&
                input.itemId in it.media.ids.toKeys()
        }
    // A missing item is ignored on removal but is an error on addition.
    if (targetItem == null && !inList) return snapshot
    if (targetItem == null) {
        throw IllegalArgumentException("An external movie or show ID is required")
    }
    // If membership already matches the request, the snapshot returns unchanged and no request is
    // sent.
    if (currentLists.any { targetItem.matchesItem(it) } == inList) return snapshot

    val path = "${listKey.getPrivaViaPath()}/${if (inList) "add" else "remove"}"
    // Only non-null IDs go into the body, and an empty result throws below.
    val body = buildJsonObject {
        targetItem.media.ids.imdb?.let { put("imdb", it) }
        targetItem.media.ids.tmdb?.let { put("tmdb", it) }
        targetItem.media.ids.tvdb?.let { put("tvdb", it) }
        targetItem.media.ids.trakt?.let { put("trakt", it) }
    }.takeIf { it.isNotEmpty() }
        ?.let {
            val item = if (targetItem.type == MediaType.MOVIE) "movies" else "shows"
            // Watchlist entries carry their IDs nested under "ids".
            val details = if (listKey == "privavia:watchlist") {
                JsonObject(mapOf("ids" to it))
            } else {
                it
            }
            // For a movie with only an imdb ID, the body is {"movies":[{"imdb":…}]}, or
            // {"movies":[{"ids":{"imdb":…}}]} for the watchlist.
            JsonObject(mapOf(item to JsonArray(listOf(details)))).toString()
        }
        ?: throw IllegalArgumentException("An external movie or show ID is required")

    val response = updater.authClient.post(path, body, service)
    val payload = parseJsonElement(response.body).asJsonObject()
    val expectedKey = if (targetItem.type == MediaType.MOVIE) "movies" else "shows"
    val changedCount = payload.readCount(expectedKey, if (inList) "added" else "removed")
        ?: throw IncompleteResponseException()
    val unchangedCount = payload.readCount(expectedKey, if (inList) "existing" else "not_found") ?: 0L
    // Exactly one item must be accounted for: added 1 with existing 0 passes, and added 0 with
    // existing 1 also passes. A nonzero not_found count rejects an add.
    if (changedCount < 0L || unchangedCount < 0L || changedCount + unchangedCount != 1L ||
        (inList && (payload.readCount(expectedKey, "not_found") ?: 0L) != 0L)
    ) {
        throw IncompleteResponseException()
    }

    // Dropping every match before appending keeps the re-added item from being duplicated.
    val updatedItems = currentLists.filterNot { targetItem.matchesItem(it) }
    // The new rank is one past the highest existing rank, so ranks 2, 5 and null give 6. A list
    // with no ranks gives 1.
    val addedItems = when {
        !inList -> emptyList()
        else -> listOf(
            targetItem.copy(
                addedAt = updater.clock(),
                rank = currentLists.mapNotNull { it.rank }.maxOrNull()?.plus(1) ?: 1,
            )
        )
    }
    // Removing listKey from loadErrors clears any stale error for this list.
    return snapshot.copy(
        items = snapshot.items + (listKey to updatedItems + addedItems),
        loadErrors = snapshot.loadErrors - listKey,
    )
}
