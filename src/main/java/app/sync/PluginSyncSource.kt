package app.sync

import app.progress.ProfileManager
import auth.AuthManager
import com.sysalin.tv.domain.model.PluginRepository
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The active profile's plugin repositories kept in the account (sync_push_plugins). */
class PluginSyncSource(
    internal val authManager: AuthManager,
    val postgrest: Postgrest,
    private val profileManager: ProfileManager,
) {
    private val json = Json { ignoreUnknownKeys = true }
    private val listSerializer = ListSerializer(PluginRepository.serializer())

    /** Sends [repositories] as the active profile's list; fails when signed out or the call fails. */
    suspend fun pushPlugins(repositories: List<PluginRepository>): Result<Unit> = runCatching {
        check(authManager.isAuthenticated) { "Not signed in" }
        val params = buildJsonObject {
            put("p_profile_id", profileManager.activeProfileId.value)
            put("p_plugins", json.encodeToJsonElement(listSerializer, repositories))
        }
        postgrest.rpc("sync_push_plugins", params)
        Unit
    }
}
