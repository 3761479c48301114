/*
 * Presents one library to the app: either the active profile's local store or a connected tracking
 * provider's library, chosen by the saved source mode. sourceMode merges that setting with each
 * provider's connection state and falls back to LOCAL when the chosen provider is offline. The
 * item, tab, syncing, list-management and in-library flows all switch on sourceMode with
 * transformLatest, so a mode change cancels the previous inner flow. Writes go to the local store,
 * whose changes start a cloud push through scheduleSync, and to connected providers once their
 * checks pass or are confirmed. List-management calls pass through requireListProvider, which
 * re-checks mode, connection and profile first.
 */
package app.playback2

import android.content.Context
import app.auth.AuthManager
import app.flow.ListFlowSource
import app.library.LibraryListProvider
import app.library.LibraryOperationException
import app.library.LibraryOperationResult
import app.library.SourceKey
import app.library.SyncTrigger
import app.library.TrackingProviderRegistry
import app.mappers.toSourceKey
import app.progress.ProfileManager
import app.sync.LibrarySyncService
import com.sysalin.tv.data.local.FetchRepository
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.ListMembershipSnapshot
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.transformLatest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@OptIn(ExperimentalCoroutinesApi::class)
class LibraryRepository(
    appContext: Context,
    private val libraryPreferences: FetchRepository,
    private val traktSettingsDataStore: ListSettingsEntity,
    private val librarySyncService: LibrarySyncService,
    private val authManager: AuthManager,
    metaRepository: ListFlowSource,
    private val trackingProviders: TrackingProviderRegistry,
    private val profileManager: ProfileManager,
) : app.flow.LibraryRepository {
    /** The cloud library sync, under the name the delayed sync task reads. */
    val syncClient: LibrarySyncService get() = librarySyncService

    /**
     * The SupervisorJob keeps a failed push from cancelling the scope, so later scheduleSync
     * launches still run.
     */
    private val repositoryScope = CoroutineScope(SupervisorJob())
    private val pendingKeys = LinkedHashSet<String>()

    /**
     * Holds the latest push; scheduleSync cancels it before launching the next, so only the newest
     * request is left to finish.
     */
    private var syncJob: Job? = null

    /**
     * Read by scheduleSync from whatever thread calls it; while false, local changes start no push
     * at all.
     */
    @Volatile
    var active = false

    /**
     * Set only through setSyncing; isSyncing ORs it with the provider's own flag when a provider
     * is the source.
     */
    private val syncingState = MutableStateFlow(false)

    // Library source from the settings, combined with the connection state of every provider.
    override val sourceMode: Flow<LibrarySourceMode> = combine(
        traktSettingsDataStore.settings,
        combine(trackingProviders.all().map { provider ->
            provider.isConnected.map { connected -> provider.sourceKey to connected }
        }) { states -> states.toMap() }.onEmpty { emit(emptyMap()) },
    ) { settings, connections ->
        val mode = settings.librarySourceMode
        // A mode with no source key stays as is, while a keyed mode survives only if its provider
        // reports connected. A missing or false entry yields LOCAL. With no providers, the inner
        // combine emits nothing, so onEmpty supplies an empty map and the outer combine can still
        // emit.
        val key = mode.toSourceKey()
        if (key == null || connections[key] == true) mode else LibrarySourceMode.LOCAL
    }.distinctUntilChanged()

    /**
     * transformLatest drops collection of the old source as soon as the mode changes, so items
     * from two sources never interleave.
     */
    override val libraryItems: Flow<List<SavedLibraryItem>> = sourceMode.transformLatest { mode ->
        val provider = mode.toSourceKey()?.let { trackingProviders.providerFor(it) }
        if (provider == null) {
            // The profile id is read once, when the mode is emitted, and is not observed
            // afterwards.
            emitAll(libraryPreferences.items(profileManager.activeProfileId.value))
        } else {
            emitAll(provider.libraryItems)
        }
    }.distinctUntilChanged()

    val libraryEntries: Flow<List<SavedLibraryItem>> get() = libraryItems

    /** The source's list tabs: the tracking service's lists, none for the local library. */
    override val listTabs: Flow<List<com.sysalin.tv.domain.model.LibraryListTab>> = sourceMode.transformLatest { mode ->
        emitAll(mode.toSourceKey()?.let { trackingProviders.providerFor(it) }?.listTabs ?: kotlinx.coroutines.flow.flowOf(emptyList()))
    }

    /**
     * In local mode only the flag from setSyncing counts; with a provider, either side being true
     * reports syncing.
     */
    override val isSyncing: Flow<Boolean> = sourceMode.transformLatest { mode ->
        val provider = mode.toSourceKey()?.let { trackingProviders.providerFor(it) }
        if (provider == null) {
            emitAll(syncingState)
        } else {
            emitAll(combine(syncingState, provider.isSyncing) { local, remote -> local || remote })
        }
    }.distinctUntilChanged()

    /**
     * Emits true only when the mode resolves to a registered provider that also offers a list
     * provider.
     */
    override val supportsListManagement: Flow<Boolean> = sourceMode.transformLatest { mode ->
        val provider = mode.toSourceKey()?.let { trackingProviders.providerFor(it) }
        emit(provider?.listProvider() != null)
    }.distinctUntilChanged()

    /**
     * Each provider contributes its key while connected and null otherwise; the nulls are dropped,
     * and with no providers onEmpty emits an empty list.
     */
    override val connectedSources: Flow<List<SourceKey>> = combine(
        trackingProviders.all().map { provider ->
            provider.isConnected.transformLatest { connected ->
                emit(if (connected) provider.sourceKey else null)
            }
        },
    ) { keys -> keys.filterNotNull() }.onEmpty { emit(emptyList()) }.distinctUntilChanged()

    override suspend fun applyMembershipChanges(
        input: LibraryEntryInput,
        changes: ListMembershipChanges,
        confirmedSources: Set<SourceKey>,
    ): LibraryOperationResult {
        val desiredMembership = changes.desiredMembership
        // Only connected providers that support at least one of the desired keys become targets,
        // each receiving just the keys it supports.
        val targets = trackingProviders.all().mapNotNull { provider ->
            if (provider.isConnected.first()) {
                desiredMembership.filterKeys { provider.supports(it) }
                    .takeIf { it.isNotEmpty() }
                    ?.let { provider to ListMembershipChanges(it) }
            } else {
                null
            }
        }
        // A provider's issue is ignored once that provider's source is among the confirmed sources.
        val issues = targets.mapNotNull { (provider, providerChanges) ->
            provider.checkChanges(input, providerChanges)?.takeUnless { confirmedSources.contains(provider.sourceKey) }
        }
        // Returning here, before any write, leaves the local store and every provider unchanged
        // while an issue is unconfirmed.
        if (issues.isNotEmpty()) return LibraryOperationResult(issues)
        val profileId = profileManager.activeProfileId.value
        // An absent "local" key counts as false, so a change set without it removes the item from
        // the local library if it is there.
        val wantsLocal = desiredMembership["local"] == true
        val isLocal = libraryPreferences.isInLibrary(input.itemId, input.itemType, profileId)
        if (wantsLocal != isLocal) {
            if (wantsLocal) {
                libraryPreferences.saveItem(toSavedLibraryItem(input), profileId)
            } else {
                libraryPreferences.removeItem(input.itemId, input.itemType, profileId)
            }
            // A push is started only when local membership actually changed.
            scheduleSync(profileId)
        }
        // Providers apply their changes concurrently. supervisorScope and runCatching keep one
        // failure from cancelling the others, and every failure is collected. The local write
        // above has already happened when the exception is thrown.
        val failures = supervisorScope {
            targets.map { (provider, providerChanges) ->
                async {
                    runCatching {
                        provider.applyChanges(input, providerChanges, confirmedSources.contains(provider.sourceKey))
                    }.exceptionOrNull()
                }
            }.awaitAll().filterNotNull()
        }
        if (failures.isNotEmpty()) throw LibraryOperationException(failures)
        return LibraryOperationResult()
    }

    override suspend fun createList(
        name: String,
        description: String?,
        privacy: LibraryListPrivacy,
        mode: LibrarySourceMode,
    ) {
        requireListProvider(mode, emptyList()).createList(name, description, privacy)
    }

    override suspend fun deleteList(listKey: String, mode: LibrarySourceMode) {
        requireListProvider(mode, listOf(listKey)).deleteList(listKey)
    }

    override suspend fun getListMembership(input: LibraryEntryInput): ListMembershipSnapshot {
        val profileId = profileManager.activeProfileId.value
        val isLocal = libraryPreferences.isInLibrary(input.itemId, input.itemType, profileId)
        // The LinkedHashMap keeps "local" first; provider maps are merged in registry order, and a
        // later provider overwrites a duplicate key.
        val membership = LinkedHashMap<String, Boolean>()
        membership["local"] = isLocal
        trackingProviders.all().forEach { provider ->
            if (provider.isConnected.first()) {
                membership.putAll(provider.getListMembership(input).listMembership)
            }
        }
        return ListMembershipSnapshot(membership)
    }

    /**
     * [getListMembership] in the compiled form its frame ([LibraryEntryContinuation]) resumes: a first
     * call reads [input]'s membership on a new frame; a resumed frame hands back its result.
     */
    fun fetchListMembership(input: Any?, continuation: Continuation<Any?>): Any? {
        // A frame whose labelBits has the sign bit set is being resumed, so it returns its stored
        // result, rethrowing a stored failure.
        if (continuation is LibraryEntryContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return continuation.result!!.getOrThrow()
        }
        // The new frame wraps the caller's continuation and keeps the input. The cast throws
        // ClassCastException for anything that is not a LibraryEntryInput.
        val frame = LibraryEntryContinuation(this, continuation)
        frame.entry = input as LibraryEntryInput
        // Returns either the snapshot directly or the suspension marker, in which case the frame
        // is later resumed with the result.
        return suspend { getListMembership(input) }.startCoroutineUninterceptedOrReturn(frame)
    }

    /** The registered provider of [key] ([LibraryFlowLambda]'s source step). */
    fun providerFor(key: app.library.SourceKey) = trackingProviders.providerFor(key)

    /** Whether the active profile's local library holds the item ([LibraryFlowLambda]'s local path). */
    fun localInLibrary(itemId: String, itemType: String): Flow<Boolean> =
        libraryPreferences.observeIsInLibrary(itemId, itemType, profileManager.activeProfileId.value)

    /**
     * Follows the current source: the local store is keyed by the profile active when the mode was
     * emitted, while a provider answers on its own.
     */
    override fun isInLibrary(itemId: String, itemType: String): Flow<Boolean> = sourceMode.transformLatest { mode ->
        val provider = mode.toSourceKey()?.let { trackingProviders.providerFor(it) }
        if (provider == null) {
            emitAll(libraryPreferences.observeIsInLibrary(itemId, itemType, profileManager.activeProfileId.value))
        } else {
            emitAll(provider.observeIsInLibrary(itemId, itemType))
        }
    }.distinctUntilChanged()

    override suspend fun syncCurrentProvider() {
        // Returns without doing anything in local mode.
        val provider = sourceMode.first().toSourceKey()?.let { trackingProviders.providerFor(it) } ?: return
        val trigger = SyncTrigger.AUTOMATIC
        provider.sync()
    }

    override suspend fun reorderLists(listKeys: ArrayList<String>, mode: LibrarySourceMode) {
        requireListProvider(mode, listKeys).reorderLists(listKeys)
    }

    private suspend fun requireListProvider(mode: LibrarySourceMode, listKeys: List<String>): LibraryListProvider {
        val profileId = profileManager.activeProfileId.value
        // Throws IllegalStateException when the caller's mode no longer matches the current
        // source, for example after a provider disconnected and the source fell back to LOCAL.
        check(sourceMode.first() == mode) { "Library source changed" }
        val provider = mode.toSourceKey()?.let { trackingProviders.providerFor(it) }
            ?: error("This library does not support list management")
        check(provider.isConnected.first()) { "Connect the library account first" }
        // Throws IllegalArgumentException for a key the provider does not support; an empty list,
        // as createList passes, always satisfies it.
        require(listKeys.all { provider.supports(it) }) { "Invalid list for the library provider" }
        // Compares against the id read before the suspending reads above, rejecting the call if
        // the profile switched meanwhile.
        check(profileManager.activeProfileId.value == profileId) { "Profile changed" }
        return provider.listProvider() ?: error("This provider does not support list management")
    }

    override fun setSyncing(syncing: Boolean) {
        syncingState.value = syncing
    }

    override suspend fun toggleLibrary(
        input: LibraryEntryInput,
        confirmedSources: Set<SourceKey>,
    ): LibraryOperationResult {
        // A null provider means local mode, where the item is simply flipped in the active
        // profile's store.
        val provider = sourceMode.first().toSourceKey()?.let { trackingProviders.providerFor(it) }
        if (provider == null) {
            val profileId = profileManager.activeProfileId.value
            if (libraryPreferences.isInLibrary(input.itemId, input.itemType, profileId)) {
                libraryPreferences.removeItem(input.itemId, input.itemType, profileId)
            } else {
                libraryPreferences.saveItem(toSavedLibraryItem(input), profileId)
            }
            scheduleSync(profileId)
            return LibraryOperationResult()
        }
        // The provider reads its current membership and decides the toggled state itself; the
        // result is checked like applyMembershipChanges before it is applied.
        val membership = provider.getListMembership(input).listMembership
        val changes = ListMembershipChanges(provider.toggleMembership(membership))
        val issue = provider.checkChanges(input, changes)?.takeUnless { confirmedSources.contains(provider.sourceKey) }
        if (issue != null) return LibraryOperationResult(listOf(issue))
        // Unlike applyMembershipChanges, an exception from this single provider propagates
        // unwrapped.
        provider.applyChanges(input, changes, confirmedSources.contains(provider.sourceKey))
        return LibraryOperationResult()
    }

    // Restarts the pending sync of the local library for the given profile.
    fun scheduleSync(profileId: Int) {
        // When inactive or signed out, nothing is queued, so the local change waits for the next
        // call that passes this check.
        if (!active || !authManager.isAuthenticated) return
        syncJob?.cancel()
        // Cancelling first means rapid edits restart the push, leaving only the latest snapshot to
        // complete.
        syncJob = repositoryScope.launch {
            librarySyncService.pushLocalLibrary(profileId)
        }
    }

    override suspend fun updateList(
        listKey: String,
        name: String,
        description: String?,
        privacy: LibraryListPrivacy,
        mode: LibrarySourceMode,
    ) {
        requireListProvider(mode, listOf(listKey)).updateList(listKey, name, description, privacy)
    }

    companion object {
        @JvmStatic
        fun toSavedLibraryItem(input: LibraryEntryInput): SavedLibraryItem = SavedLibraryItem(
            input.itemId,
            input.itemType,
            input.title,
            input.poster,
            input.posterShape,
            input.background,
            input.description,
            input.releaseInfo,
            input.imdbRating,
            input.genres,
            input.addonBaseUrl,
            input.logo,
        )
    }
}
