package app.sync

import app.progress.ProfileManager
import auth.AuthManager
import com.sysalin.tv.domain.model.Addon
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The active profile's installed addons in the account: "sync_push_addons" sends them,
 * "sync_pull_addons" brings them back (rows {"profile_id", "addons_json": [addon, ...]}).
 */
class AddonSyncSource(
    internal val authManager: AuthManager,
    val postgrest: Postgrest,
    private val profileManager: ProfileManager,
) {
    private val json = Json { ignoreUnknownKeys = true }
    private val listSerializer = ListSerializer(Addon.serializer())

    /** Sends [addons] as the active profile's list; fails when signed out or the call fails. */
    suspend fun pushAddons(addons: List<Addon>): Result<Unit> = runCatching {
        check(authManager.isAuthenticated) { "Not signed in" }
        val params = buildJsonObject {
            put("p_profile_id", profileManager.activeProfileId.value)
            put("p_addons", json.encodeToJsonElement(listSerializer, addons))
        }
        postgrest.rpc("sync_push_addons", params)
        Unit
    }

    /** The active profile's addons stored in the account; empty when it has none. */
    suspend fun pullAddons(): Result<List<Addon>> = runCatching {
        check(authManager.isAuthenticated) { "Not signed in" }
        val params = buildJsonObject { put("p_profile_id", profileManager.activeProfileId.value) }
        val row = postgrest.rpc("sync_pull_addons", params).decodeList<JsonObject>().firstOrNull()
        row?.get("addons_json")?.let { json.decodeFromJsonElement(listSerializer, it) } ?: emptyList()
    }
}
