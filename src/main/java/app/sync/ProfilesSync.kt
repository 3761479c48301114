package app.sync

import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.domain.model.UserProfile
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** At most six profiles: the default profile 1 and ids 2..6. */
private const val MAX_PROFILES = 6

/**
 * The foreground profile sync of a signed-in account: pulls the account's profiles
 * (sync_pull_profiles), merges them into the local profile list and pushes the result
 * (sync_push_profiles), so both sides hold the same profiles. A profile the account holds replaces
 * the local one of the same id (its PIN stays local: PINs are checked by the server); profiles only
 * this device has are kept and sent. Nothing happens while signed out.
 */
internal suspend fun CloudSyncClient.syncProfiles() {
    if (!authManager.isAuthenticated) return
    syncMutex.withLock {
        val pulled = withAuthRetry { postgrest.rpc("sync_pull_profiles") }.data
        val remote = Json.parseToJsonElement(pulled.ifBlank { "[]" }).jsonArray.mapNotNull { profileOf(it.jsonObject) }
        val store = profileDataStore
        var merged = emptyList<UserProfile>()
        // The stored list is read inside the write, so a profile stored meanwhile (a new one) is not lost.
        store.dataStore.edit {
            merged = mergeProfiles(ChannelOrderStore.decodeOrder(store, it[store.key]), remote)
            it[store.key] = ChannelOrderStore.encodeOrder(store, merged)
        }
        pushProfiles(merged)
    }
}

/** Sends [list] as the account's profiles (sync_push_profiles); the caller holds the sync lock. */
internal suspend fun CloudSyncClient.pushProfiles(list: List<UserProfile>) =
    withAuthRetry(PushProfilesRpcLambda(this, buildJsonObject { put("p_profiles", buildJsonArray { list.forEach { add(rowOf(it)) } }) }))

/** Remote profiles win by id, local-only ones are kept (PINs from local), ordered by id, at most six. */
fun mergeProfiles(local: List<UserProfile>, remote: List<UserProfile>): List<UserProfile> {
    val byId = LinkedHashMap<Int, UserProfile>()
    local.forEach { byId[it.id] = it }
    remote.forEach { r -> byId[r.id] = r.copy(pin = byId[r.id]?.pin) }
    return byId.values.filter { it.id in 1..MAX_PROFILES }.sortedBy { it.id }
}

/** The row the backend keeps for a profile; blank URLs go as null, and a URL avatar sends no avatar id. */
internal fun rowOf(profile: UserProfile): JsonObject = buildJsonObject {
    put("profile_index", profile.id)
    put("name", profile.name)
    put("avatar_color_hex", profile.avatarColorHex)
    put("uses_primary_addons", profile.usesPrimaryAddons)
    put("uses_primary_plugins", profile.usesPrimaryPlugins)
    val avatarUrl = profile.avatarUrl?.takeIf { it.isNotBlank() }
    put("avatar_id", if (avatarUrl != null) null else profile.avatarId)
    put("avatar_url", avatarUrl)
    put("profile_background_id", profile.profileBackgroundId)
    put("profile_background_url", profile.profileBackgroundUrl?.takeIf { it.isNotBlank() })
}

private fun profileOf(row: JsonObject): UserProfile? {
    fun str(key: String) = (row[key] as? JsonPrimitive)?.contentOrNull
    val id = (row["profile_index"] as? JsonPrimitive)?.intOrNull ?: return null
    return UserProfile(
        id = id,
        name = str("name") ?: return null,
        avatarColorHex = str("avatar_color_hex") ?: UserProfile.DEFAULT_AVATAR_COLOR,
        usesPrimaryAddons = (row["uses_primary_addons"] as? JsonPrimitive)?.booleanOrNull ?: false,
        usesPrimaryPlugins = (row["uses_primary_plugins"] as? JsonPrimitive)?.booleanOrNull ?: false,
        avatarId = str("avatar_id"),
        avatarUrl = str("avatar_url"),
        profileBackgroundId = str("profile_background_id"),
        profileBackgroundUrl = str("profile_background_url"),
    )
}
