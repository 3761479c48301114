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
    suspend fun push(reason: String): Boolean {
        if (!authManager.isAuthenticated) return false
        val profileId = profileManager.activeProfileId.value
        val order = layoutPreferenceDataStore.catalogOrder.first()
        val heroDisabled = layoutPreferenceDataStore.getHeroCatalogKeys().first()
        val params = buildJsonObject {
            put("p_profile_id", profileId)
            putJsonObject("p_settings") {
                putJsonArray("catalog_order") { order.forEach { add(it) } }
                putJsonArray("disabled_hero_catalog_keys") { heroDisabled.sorted().forEach { add(it) } }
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

    private companion object {
        const val TAG = "HomeCatalogSync"
    }
}
