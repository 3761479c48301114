/*
 * Turns a remote pending addon change into a PendingChangeInfo preview in the repository UI state,
 * and offers blocking entry points for TMDB and Trakt source lookups. handlePendingChange compares
 * the proposal with installed addons and enabled catalog entries, writes the summary into
 * _uiState, then prefetches manifests for added URLs. The lookup functions parse the request and
 * run the suspending lookup under runBlocking, holding the calling thread until it ends.
 */
package app.addons.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.server.PendingAddonChange
import com.sysalin.tv.core.server.TmdbSourceMetadataInfo
import com.sysalin.tv.core.server.TmdbSourceMetadataRequest
import com.sysalin.tv.core.server.TmdbSourceSearchRequest
import com.sysalin.tv.core.server.TraktSourceMetadataInfo
import com.sysalin.tv.core.server.TraktSourceMetadataRequest
import com.sysalin.tv.core.server.TraktSourceSearchRequest
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Handler per le modifiche remote in sospeso e per le ricerche delle sorgenti TMDB/Trakt.
 */
internal fun DisposableEffectScope.disposeRepositoryPrimary(repository: AddonRepository): DisposableEffectResult =
    RepositoryDisposeHandler(repository, 0)

internal fun DisposableEffectScope.disposeRepositorySecondary(repository: AddonRepository): DisposableEffectResult =
    RepositoryDisposeHandler(repository, 1)

internal fun AddonRepository.handlePendingChange(change: PendingAddonChange) {
    val currentAddons = _uiState.value.installedAddons
    // URLs are compared only after normalizeBaseUrl, so two spellings that normalize alike count
    // as the same addon.
    val currentUrls = currentAddons.map { normalizeBaseUrl(it.baseUrl) }.toSet()
    val proposedUrls = change.proposedUrls.map { normalizeBaseUrl(it) }.toSet()

    // Nomi per display
    val catalogEntries = buildCatalogEntries(
        addons = enabledAddons(_uiState.value.installedAddons),
        catalogNames = catalogNames,
        catalogOverrides = catalogOverrides
    )
    val validCatalogKeys = catalogEntries.map { it.key }.toSet()
    // Proposed order keys survive only if they are catalog keys or collection_<id> keys of known
    // collections.
    val validCollectionKeys = validCatalogKeys +
        collections.map { "collection_${it.id}" }.toSet()
    val catalogNamesMap = catalogEntries.associate { it.disableKey to "${it.catalogName} • ${it.addonName}" }

    // Calcola add/remove
    val addedUrls = change.proposedUrls.filter { normalizeBaseUrl(it) !in currentUrls }
    // Added URLs keep the proposal's spelling and removed ones keep the installed baseUrl; only
    // the comparison uses normalized forms.
    val removedUrls = _uiState.value.installedAddons.map { it.baseUrl }.filter { normalizeBaseUrl(it) !in proposedUrls }

    // Calcola reorder
    val sanitizedProposedOrder = if (change.proposedCatalogOrderKeys.isEmpty()) {
        // An empty proposed order means keep the current one, so catalogsReordered comes out
        // false.
        catalogEntries.map { it.key }
    } else {
        // Example: proposed [b, z, b, a] with valid keys {a, b} becomes [b, a], since distinct
        // keeps first occurrences; against current order [a, b] this counts as reordered.
        change.proposedCatalogOrderKeys.asSequence().filter { it in validCollectionKeys }.distinct().toList()
    }
    val currentOrder = catalogEntries.map { it.key }
    val catalogsReordered = sanitizedProposedOrder != currentOrder

    // Calcola toggle disabilitati
    val currentDisabled = catalogEntries.filter { it.isDisabled }.map { it.disableKey }.toSet()
    // An empty proposed disabled list keeps the current set, so no catalog is reported as toggled;
    // otherwise keys without a catalog name are dropped.
    val sanitizedProposedDisabled = if (change.proposedDisabledCatalogKeys.isEmpty()) {
        currentDisabled.toList()
    } else {
        change.proposedDisabledCatalogKeys.asSequence().filter { it in catalogNamesMap }.distinct().toList()
    }
    val proposedDisabledSet = sanitizedProposedDisabled.toSet()
    val disabledCatalogs = (proposedDisabledSet - currentDisabled).mapNotNull { catalogNamesMap[it] }
    val enabledCatalogs = (currentDisabled - proposedDisabledSet).mapNotNull { catalogNamesMap[it] }

    // Nomi per aggiunti/rimossi
    val addedNamesMap = emptyMap<String, String>()
    val addonNamesByUrl = _uiState.value.installedAddons.associate { normalizeBaseUrl(it.baseUrl) to it.displayName }
    // A removed addon with no known display name is shown by its URL.
    val removedNamesMap = removedUrls.associateWith { url ->
        addonNamesByUrl[normalizeBaseUrl(url)] ?: url
    }

    // Collections
    val collectionsChanged = change.proposedCollectionsJson != null
    // A null JSON gives count 0 and collectionsChanged false; JSON that fails to parse also gives
    // 0 but still counts as changed.
    val collectionCount = change.proposedCollectionsJson?.let { json ->
        try { collectionStore.parseCollections(json).size } catch (_: Exception) { 0 }
    } ?: 0
    val proposedDisabledCollections = change.proposedDisabledCollectionKeys
    val proposedFollowAddonsOrder = change.proposedFollowAddonsOrder

    // Aggiorna state con pending change
    _uiState.update {
        // Each call replaces any earlier pending change, resets isApplying to false and starts
        // addedNames empty.
        it.copy(
            pendingChange = PendingChangeInfo(
                changeId = change.id,
                proposedUrls = change.proposedUrls,
                proposedCatalogOrderKeys = sanitizedProposedOrder,
                proposedDisabledCatalogKeys = sanitizedProposedDisabled,
                addedUrls = addedUrls, removedUrls = removedUrls,
                catalogsReordered = catalogsReordered,
                disabledCatalogNames = disabledCatalogs, enabledCatalogNames = enabledCatalogs,
                addedNames = addedNamesMap, removedNames = removedNamesMap,
                collectionsChanged = collectionsChanged,
                proposedCollectionsJson = change.proposedCollectionsJson, proposedCollectionCount = collectionCount,
                proposedDisabledCollectionKeys = proposedDisabledCollections,
                proposedFollowAddonsOrder = proposedFollowAddonsOrder,
                isApplying = false
            )
        )
    }

    // Prefetch manifest per nomi aggiunti
    if (addedUrls.isNotEmpty()) {
        // The prefetch starts only after the state update and only when something is added.
        viewModelScope.launch { prefetchAddonManifests(addedUrls, change) }
    }
}

/**
 * Risolve i metadati di una sorgente TMDB; null se il tipo di sorgente non è valido.
 */
internal fun AddonRepository.resolveTmdbSourceMetadata(request: TmdbSourceMetadataRequest): TmdbSourceMetadataInfo? {
    // The type matches an enum constant name after uppercase; an unknown name makes valueOf throw,
    // which runCatching turns into null.
    val type = runCatching { TmdbCollectionSourceType.valueOf(request.sourceType.uppercase()) }.getOrNull()
        ?: return null
    return runBlocking { resolveTmdbSourceMetadata(type, request.sourceValue) }
}

internal fun AddonRepository.searchTmdbSourceEntries(request: TmdbSourceSearchRequest): List<TmdbSearchResult> {
    // Same parsing, but an unknown type yields an empty list.
    val type = runCatching { TmdbCollectionSourceType.valueOf(request.sourceType.uppercase()) }.getOrNull()
        ?: return emptyList()
    return runBlocking { searchTmdbSourceEntries(type, request.query) }
}

internal fun AddonRepository.resolveTraktSourceMetadata(request: TraktSourceMetadataRequest): TraktSourceMetadataInfo {
    // Trakt requests go straight to traktSeedService with no type check here.
    return runBlocking { traktSeedService.resolveSourceMetadata(request) }
}

internal fun AddonRepository.searchTraktSourceEntries(request: TraktSourceSearchRequest): List<TraktSearchResult> {
    return runBlocking { traktSeedService.searchSourceEntries(request) }
}
