package app.sync

import android.util.Log
import auth.AuthManager
import com.sysalin.tv.data.local.CollectionStore
import app.progress.ProfileManager
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Pushes the active profile's collections to the backend ("sync_push_collections") while signed
 * in, after they were edited or imported.
 */
class CollectionSyncService(
    internal val authManager: AuthManager,
    val postgrest: Postgrest,
    private val collectionStore: CollectionStore,
    private val profileManager: ProfileManager,
) {
    /** Pushes the stored collections; false when signed out or the push failed (only logged). */
    suspend fun sync(): Boolean {
        if (!authManager.isAuthenticated) return false
        val collections = collectionStore.collections.first()
        val params = buildJsonObject {
            put("p_profile_id", profileManager.activeProfileId.value)
            put("p_collections", Json.parseToJsonElement(collectionStore.encode(collections)))
        }
        return try {
            postgrest.rpc("sync_push_collections", params)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Collections push failed", e)
            false
        }
    }

    /** The same push, as the delayed sync task calls it. */
    suspend fun syncNow() {
        sync()
    }

    /** The same push, as the collection-move task (AppTaskLambda) calls it after saving. */
    suspend fun reload() = syncNow()

    private companion object {
        const val TAG = "CollectionSync"
    }
}
