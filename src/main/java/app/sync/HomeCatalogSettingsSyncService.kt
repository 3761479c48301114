package app.sync

import android.util.Log
import auth.AuthManager
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import app.progress.ProfileManager
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Pushes the active profile's home catalog settings (the catalog order and the catalogs disabled
 * as hero catalogs) to the backend ("sync_push_home_catalog_settings") while signed in.
 */
class HomeCatalogSettingsSyncService(
    internal val authManager: AuthManager,
    val postgrest: Postgrest,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val profileManager: ProfileManager,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var pendingPush: Job? = null

    /**
     * Pushes after 500 ms; a request within that time replaces the waiting one, so a run of
     * changes is pushed once.
     */
    @Synchronized
    fun requestSync() {
        pendingPush?.cancel()
        pendingPush = scope.launch {
            delay(500L)
            push("triggerPush")
        }
    }

    /** Pushes now; returns false when signed out or the push failed ([reason] is only logged). */
    suspend fun push(reason: String): Boolean = syncSettings(null, reason)

    /** The active profile's home catalog settings, read from its layout store. */
    suspend fun loadSettings(): HomeCatalogSettings = HomeCatalogSettings(
        profileId = profileManager.activeProfileId.value,
        catalogOrder = layoutPreferenceDataStore.catalogOrder.first(),
        disabledHeroCatalogKeys = layoutPreferenceDataStore.getHeroCatalogKeys().first(),
    )

    /** The compiled form of [loadSettings] its continuation calls; [arg] is unused. */
    fun loadSettings(@Suppress("UNUSED_PARAMETER") arg: Any?, continuation: Continuation<Any?>): Any? =
        suspend { loadSettings() }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Pushes [settings] (the active profile's, loaded when null); returns false when signed out or
     * the push failed ([reason] is only logged).
     */
    suspend fun syncSettings(settings: HomeCatalogSettings?, reason: String?): Boolean {
        if (!authManager.isAuthenticated) return false
        val loaded = settings ?: loadSettings()
        val params = buildJsonObject {
            put("p_profile_id", loaded.profileId)
            putJsonObject("p_settings") {
                putJsonArray("catalog_order") { loaded.catalogOrder.forEach { add(it) } }
                putJsonArray("disabled_hero_catalog_keys") { loaded.disabledHeroCatalogKeys.sorted().forEach { add(it) } }
            }
        }
        return try {
            postgrest.rpc("sync_push_home_catalog_settings", params)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Home catalog settings push ($reason) failed", e)
            false
        }
    }

    /** The compiled form of [syncSettings] its continuation calls. */
    fun syncSettings(settings: Any?, reason: Any?, continuation: Continuation<Any?>): Any? =
        suspend { syncSettings(settings as HomeCatalogSettings?, reason as String?) }.startCoroutineUninterceptedOrReturn(continuation)

    private companion object {
        const val TAG = "HomeCatalogSync"
    }
}
