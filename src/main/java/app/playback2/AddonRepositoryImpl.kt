package app.playback2

import android.content.Context
import app.flow.AddonRepository
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.data.remote.api.toAddon
import com.sysalin.tv.domain.model.Addon
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import network.NetworkResult

/**
 * The installed addons, kept as JSON in the app's preferences. Installing fetches the manifest
 * through [AddonApi]; an addon installed again (same id or base URL) is replaced in place.
 */
class AddonRepositoryImpl(
    context: Context,
    private val api: AddonApi,
) : AddonRepository {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }
    private val listSerializer = ListSerializer(Addon.serializer())
    private val writeLock = Mutex()

    /** Manifests fetched but not yet installed, by base URL; install reuses them. */
    private val fetched = ConcurrentHashMap<String, Addon>()

    private val state = MutableStateFlow(readStored())

    override val installedAddons: StateFlow<List<Addon>> = state.asStateFlow()

    /** Where the addon list is built (the stored-addons flow runs on it). */
    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO

    /** The same list under the names other callers use. */
    val addonsFlow: Flow<List<Addon>> get() = installedAddons
    val addons: Flow<List<Addon>> get() = installedAddons

    /** The installed addons, as the account stats count them. */
    fun getRepositories(): Flow<List<Addon>> = installedAddons

    /** True while addons pulled from the account are being applied (a remote sync runs). */
    @Volatile
    var isApplyingRemote: Boolean = false

    /**
     * Applies the account's [addons]: with [replace] they become the installed list as is;
     * otherwise those not installed yet (by id or base URL) are added after the local ones.
     */
    suspend fun applyRemoteAddons(addons: List<Addon>, replace: Boolean) {
        edit { list ->
            if (replace) addons
            else list + addons.filter { remote -> list.none { it.baseUrl == remote.baseUrl || it.id == remote.id } }
        }
    }

    /**
     * The installed addons, in the compiled form its frame ([BooleanFlagContinuation]) resumes: a first
     * call reads them on a new frame; a resumed frame hands back its result. [isFirst] is kept unused.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadAddons(input: Any?, continuation: Continuation<Any?>, isFirst: Boolean): Any? {
        if (continuation is BooleanFlagContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return continuation.result!!.getOrThrow()
        }
        val frame = BooleanFlagContinuation(this, continuation)
        frame.isFirst = isFirst
        return suspend { installedAddons.value }.startCoroutineUninterceptedOrReturn(frame)
    }

    /**
     * The installed addons in the compiled form its frame ([RepositoryContinuation]) resumes, as [loadAddons]
     * without its flag; that frame keeps no result.
     */
    @Suppress("UNUSED_PARAMETER")
    fun m(input: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is RepositoryContinuation) return Unit
        return suspend { installedAddons.value }.startCoroutineUninterceptedOrReturn(RepositoryContinuation(this, continuation))
    }

    override suspend fun fetchAddon(url: String): NetworkResult<Addon> {
        if (url.isBlank()) return NetworkResult.Error("Addon URL is empty")
        val baseUrl = AddonApi.trimBase(url)
        return try {
            val addon = api.getManifest(url).toAddon(baseUrl)
            fetched[baseUrl] = addon
            NetworkResult.Success(addon)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            NetworkResult.Error(e.message ?: "Could not load the addon manifest")
        }
    }

    override suspend fun installAddon(url: String): NetworkResult<Addon> {
        val baseUrl = AddonApi.trimBase(url)
        val result = fetched.remove(baseUrl)?.let { NetworkResult.Success(it) } ?: fetchAddon(url)
        if (result is NetworkResult.Success) {
            fetched.remove(baseUrl)
            val addon = result.data
            edit { list ->
                val index = list.indexOfFirst { it.baseUrl == addon.baseUrl || it.id == addon.id }
                if (index >= 0) {
                    // A reinstall keeps the position and the on/off choice.
                    list.toMutableList().also { it[index] = addon.copy(enabled = list[index].enabled) }
                } else {
                    list + addon
                }
            }
        }
        return result
    }

    override suspend fun removeAddon(url: String) {
        val baseUrl = AddonApi.trimBase(url)
        edit { list -> list.filterNot { it.baseUrl == baseUrl || it.id == url } }
    }

    /** Switches the addon (by id or base URL) on or off; unknown keys change nothing. */
    suspend fun setAddonEnabled(addonKey: String, enabled: Boolean) {
        val baseUrl = AddonApi.trimBase(addonKey)
        edit { list -> list.map { if (it.id == addonKey || it.baseUrl == baseUrl) it.copy(enabled = enabled) else it } }
    }

    /** Moves the addon with this base URL one place up (-1) or down (1); moves past an end do nothing. */
    suspend fun moveAddon(baseUrl: String, direction: Int) {
        val key = AddonApi.trimBase(baseUrl)
        edit { list ->
            val from = list.indexOfFirst { it.baseUrl == key }
            val to = from + direction
            if (from < 0 || to !in list.indices) list
            else list.toMutableList().apply { add(to, removeAt(from)) }
        }
    }

    private suspend fun edit(change: (List<Addon>) -> List<Addon>) {
        writeLock.withLock {
            val updated = change(state.value)
            if (updated == state.value) return
            prefs.edit().putString(KEY_ADDONS, json.encodeToString(listSerializer, updated)).apply()
            state.update { updated }
        }
    }

    private fun readStored(): List<Addon> {
        val stored = prefs.getString(KEY_ADDONS, null) ?: return emptyList()
        return try {
            json.decodeFromString(listSerializer, stored)
        } catch (e: Exception) {
            emptyList()
        }
    }

    companion object {
        private const val PREFS_NAME = "installed_addons"
        private const val KEY_ADDONS = "addons"
    }
}
