package app.addons.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import app.playback2.AddonRepositoryImpl
import com.sysalin.livetv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import com.sysalin.tv.data.remote.api.AddonApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.NetworkResult
import com.sysalin.tv.core.server.AddonConfigServer
import com.sysalin.tv.core.server.AddonInfo
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.core.server.PendingAddonChange
import com.sysalin.tv.core.server.TmdbSourceMetadataInfo
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.addJsonObject
import qrcode.QrCodeGenerator
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import androidx.datastore.preferences.core.edit

/**
 * The addon manager screen model (also named AddonManagerViewModel and AddonsViewModel): the
 * installed addons, installing one by its manifest URL, removing, switching on and off and
 * reordering them.
 */
class AddonRepository @JvmOverloads constructor(
    val addonRepository: app.flow.AddonRepository,
    val context: Context,
    /** Where a confirmed remote change stores the home catalog order and the hidden catalogs. */
    val layoutPreferenceDataStore: LayoutPreferenceDataStore? = null,
    /** Where a confirmed remote change stores the proposed collections. */
    val collectionsDataStore: CollectionStore? = null,
    /** The sync service a manual addon sync runs on (AddonSyncAction). */
    private val syncControllerRef: app.sync.SyncController? = null,
) : ViewModel() {

    // The model's own scope on the main thread, cancelled when the model is cleared.
    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The same repository under the name the screen's lambdas read. */
    val repository: app.flow.AddonRepository get() = addonRepository

    @JvmField
    val uiState = MutableStateFlow(
        AddonManagerUiState(
            isLoading = true,
            isInstalling = false,
            installUrl = "",
            installedAddons = emptyList(),
            error = null,
            transientMessage = null,
            transientMessageIsError = false,
            isQrModeActive = false,
            qrCodeBitmap = null,
            serverUrl = null,
            pendingChange = null,
        )
    )

    /** The layout store whose updates [ObserveStateCollector] kinds 0-2 collect. */
    val preferences: LayoutPreferenceDataStore get() = layoutPreferenceDataStore!!

    /** The sync service AddonSyncAction's manual sync launches on. */
    val syncController: app.sync.SyncController get() = syncControllerRef!!

    /** The collections store whose updates [ObserveStateCollector] kind 3 collects. */
    val navigator: CollectionStore get() = collectionsDataStore!!

    init {
        // The first commit's collectors (ObserveStateCollector): the installed addons, the layout store's three updates, the collections.
        viewModelScope.launch { ObserveStateCollector(4, this@AddonRepository)(this) }
        if (layoutPreferenceDataStore != null) for (kind in 0..2) viewModelScope.launch { ObserveStateCollector(kind, this@AddonRepository)(this) }
        if (collectionsDataStore != null) viewModelScope.launch { ObserveStateCollector(3, this@AddonRepository)(this) }
    }

    fun onInstallUrlChange(url: String) {
        uiState.update { it.copy(installUrl = url, error = null) }
    }

    /** Installs the addon at the typed URL; a blank URL or a second submit while installing does nothing. */
    fun submit() {
        val url = uiState.value.installUrl.trim()
        if (url.isEmpty() || uiState.value.isInstalling) return
        // The earlier message is cleared so a stale one is not shown during the new attempt.
        uiState.update { it.copy(isInstalling = true, error = null, transientMessage = null) }
        viewModelScope.launch {
            when (val result = addonRepository.installAddon(url)) {
                is NetworkResult.Success -> {
                    val addon = result.data
                    // A blank display name falls back to the base URL in the message.
                    val displayName = addon.displayName.ifBlank { addon.baseUrl }
                    uiState.update {
                        it.copy(
                            isInstalling = false,
                            installUrl = "",
                            transientMessage = context.getString(R.string.addon_install_success, displayName),
                            transientMessageIsError = false,
                        )
                    }
                }
                is NetworkResult.Error -> uiState.update {
                    it.copy(
                        isInstalling = false,
                        error = result.message,
                        transientMessage = result.message,
                        transientMessageIsError = true,
                    )
                }
                NetworkResult.Loading -> Unit
            }
        }
    }

    /** Moves the addon one place up (-1) or down (1) in the installed order. */
    fun beginInstall(direction: Int, baseUrl: String) {
        viewModelScope.launch { (addonRepository as AddonRepositoryImpl).moveAddon(baseUrl, direction) }
    }

    fun removeAddon(baseUrl: String) {
        viewModelScope.launch { addonRepository.removeAddon(baseUrl) }
    }

    /**
     * Applies the remote change shown for confirmation: its removed addons go, its added ones are
     * installed, and the installed addons take the proposed order (addons it does not name keep
     * their order after those it does). Confirming again while it applies does nothing. Addons
     * whose install failed are named in the message.
     */
    fun confirmPendingChange() {
        val change = uiState.value.pendingChange ?: return
        if (change.isApplying) return
        uiState.update { it.copy(pendingChange = change.copy(isApplying = true)) }
        viewModelScope.launch {
            for (url in change.removedUrls) addonRepository.removeAddon(url)
            val failed = change.addedUrls.filter { addonRepository.installAddon(it) !is NetworkResult.Success }
            (addonRepository as? AddonRepositoryImpl)?.let { repository ->
                val order = change.proposedUrls.map(AddonApi::trimBase)
                val installed = repository.installedAddons.first()
                val sorted = installed.sortedBy { addon -> order.indexOf(addon.baseUrl).let { if (it < 0) Int.MAX_VALUE else it } }
                if (sorted != installed) repository.applyRemoteAddons(sorted, replace = true)
            }
            applyCatalogSettings(change)
            uiState.update {
                it.copy(
                    pendingChange = null,
                    transientMessage = if (failed.isEmpty()) null else failed.joinToString(", "),
                    transientMessageIsError = failed.isNotEmpty(),
                )
            }
        }
    }

    /**
     * The home catalog part of a confirmed remote change: following the addons' order clears the
     * saved order (the order list is then empty), else a changed order is saved; the hidden
     * catalogs become the proposed set; proposed collections that can be read replace the stored ones.
     */
    private suspend fun applyCatalogSettings(change: PendingChangeInfo) {
        layoutPreferenceDataStore?.let { store ->
            when {
                change.proposedFollowAddonsOrder == true -> store.saveCatalogOrder(emptyList())
                change.catalogsReordered -> store.saveCatalogOrder(change.proposedCatalogOrderKeys)
            }
            if (change.disabledCatalogNames.isNotEmpty() || change.enabledCatalogNames.isNotEmpty()) {
                store.dataStore.edit { it[store.heroCatalogKeysKey] = change.proposedDisabledCatalogKeys.toSet() }
            }
        }
        val json = change.proposedCollectionsJson
        if (change.collectionsChanged && json != null) {
            collectionsDataStore?.let { store ->
                runCatching { collectionStore.parseCollections(json) }.getOrNull()?.let { store.saveAll(it) }
            }
        }
    }

    /** Drops the remote change shown for confirmation; nothing is changed. */
    fun rejectPendingChange() {
        uiState.update { it.copy(pendingChange = null) }
    }

    /** Whether the list shows the setup notice in place of the install field (pick: while the phone mode runs). */
    fun showsSetup(): Boolean = uiState.value.isQrModeActive

    /** Leaves the phone (QR code) mode: the code and the address it showed are cleared. */
    fun stopQrMode() {
        configServer?.stop()
        configServer = null
        uiState.update { it.copy(isQrModeActive = false, qrCodeBitmap = null, serverUrl = null) }
    }

    /** The addon screen left the composition (its [DisposableCleanup]): the phone mode stops with it. */
    fun onScreenDisposed() = stopQrMode()

    /** Enters the web config (phone) mode for [mode] (HomeActionLambda kind 0); ADDONS_ONLY is the one mode, so the server starts. */
    fun setWebConfigMode(mode: com.sysalin.tv.core.server.AddonWebConfigMode) = startQrMode()

    /** Leaves the web config mode (HomeActionLambda kind 3). */
    fun reset() = stopQrMode()

    // ─── Web config (phone) mode ───────────────────────────────

    /** The state under the name the pending change handlers use. */
    internal val _uiState: MutableStateFlow<AddonManagerUiState> get() = uiState
    val mutableUiState: MutableStateFlow<AddonManagerUiState> get() = uiState

    /** Renamed catalog titles by catalog key; the web page and the preview show these names. */
    var catalogNames: Map<String, String> = emptyMap()

    /** The catalog keys switched off on home (StateFlowUpdater kind 1 writes them as [cachedItemSet]). */
    @JvmField var cachedItemSet: Set<String> = emptySet()
    var catalogOverrides: Set<String>
        get() = cachedItemSet
        set(value) { cachedItemSet = value }

    /** The home collections, whose "collection_<id>" keys are valid in a proposed order (StateFlowUpdater kind 3). */
    @JvmField var cachedEntries: List<Collection> = emptyList()
    var collections: List<Collection>
        get() = cachedEntries
        set(value) { cachedEntries = value }

    /** Written by StateFlowUpdater kinds 0 and 2 (a list and a flag from the first commit's screen preferences); nothing in this build collects into them or reads them. */
    @JvmField var cachedItems: List<*> = emptyList<Any>()
    @JvmField var cachedFlag: Boolean = false

    val collectionStore = CollectionJsonParser()

    val traktSeedService: TraktSeedService by lazy { TraktSeedService.fromSettings(context) }

    private val tmdbSources by lazy { TmdbSourceLookup(TmdbApi.baseUrlSetting(context)) }

    private var configServer: AddonConfigServer? = null

    fun normalizeBaseUrl(url: String): String = AddonApi.trimBase(url)

    /**
     * Starts the addon web config server and shows its address as a QR code. Without a local
     * network address (or a free port) the mode stays off and the error says why.
     */
    fun startQrMode() {
        if (uiState.value.isQrModeActive) return
        val ip = DeviceIpAddress.get(context)
        val server = if (ip == null) null else AddonConfigServer.startOnAvailablePort(::webConfigJson, { handlePendingChange(it) })
        if (ip == null || server == null) {
            uiState.update { it.copy(error = context.getString(R.string.error_network_required)) }
            return
        }
        configServer = server
        val url = "http://$ip:${server.listeningPort}/"
        uiState.update {
            it.copy(isQrModeActive = true, serverUrl = url, qrCodeBitmap = runCatching { QrCodeGenerator.generate(512, 1, url) }.getOrNull())
        }
    }

    /** The installed addons and home catalogs as the web page edits them. */
    fun webConfigJson(): String {
        val addons = uiState.value.installedAddons
        return buildJsonObject {
            putJsonArray("addons") {
                for (addon in addons) {
                    val info = AddonInfo(addon.baseUrl, addon.displayName.ifBlank { addon.baseUrl }, addon.description)
                    addJsonObject {
                        put("baseUrl", info.baseUrl)
                        put("name", info.name)
                        put("description", info.description)
                        put("enabled", addon.enabled)
                    }
                }
            }
            putJsonArray("catalogs") {
                for (entry in buildCatalogEntries(enabledAddons(addons), catalogNames, catalogOverrides)) {
                    addJsonObject {
                        put("key", entry.key)
                        put("disableKey", entry.disableKey)
                        put("name", entry.catalogName)
                        put("addonName", entry.addonName)
                        put("type", entry.typeLabel)
                        put("disabled", entry.isDisabled)
                    }
                }
            }
        }.toString()
    }

    /**
     * Fetches the manifests of the addons a remote change adds, so the preview can name them;
     * the names land only while the same change is still shown. Unreachable ones keep their URL.
     */
    suspend fun prefetchAddonManifests(urls: List<String>, change: PendingAddonChange) {
        val names = LinkedHashMap<String, String>()
        for (url in urls) {
            val result = runCatching { addonRepository.fetchAddon(url) }.getOrNull()
            if (result is NetworkResult.Success) names[url] = result.data.displayName.ifBlank { url }
        }
        if (names.isEmpty()) return
        uiState.update { state ->
            val pending = state.pendingChange
            if (pending != null && pending.changeId == change.id) state.copy(pendingChange = pending.copy(addedNames = names)) else state
        }
    }

    suspend fun resolveTmdbSourceMetadata(type: TmdbCollectionSourceType, value: String): TmdbSourceMetadataInfo? =
        tmdbSources.resolve(type, value)

    suspend fun searchTmdbSourceEntries(type: TmdbCollectionSourceType, query: String): List<TmdbSearchResult> =
        tmdbSources.search(type, query)

    override fun onCleared() {
        configServer?.stop()
        viewModelScope.cancel()
    }
}
