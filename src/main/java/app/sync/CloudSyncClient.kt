/*
 * Runs account profile sync calls on the IO dispatcher and returns each outcome as a Result, so
 * thrown exceptions become failures instead of escaping. When signed out, removal and push do
 * nothing and succeed, and the PIN lookup returns an empty map. Backend calls go through
 * withAuthRetry, which gives each call one retry after the auth manager handles an auth error.
 * Pushes take syncMutex, so pushes from this client run one at a time.
 */
package app.sync

import auth.AuthManager
import com.sysalin.tv.data.local.ChannelOrderStore
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import app.progress.ProfileManager

class CloudSyncClient(
    internal val authManager: AuthManager,
    internal val postgrest: Postgrest,
    internal val profileDataStore: ChannelOrderStore,
    private val profileManager: ProfileManager,
    internal val syncClientIdentity: HeroSection
) {
    /**
     * pushChanges holds this lock around pushProfiles, so two pushes from this client never
     * overlap.
     */
    internal val syncMutex = Mutex()
    internal var _syncState = BadgeAction()
    internal var pendingItems: List<Any> = emptyList()

    suspend fun runOnIoWithKey(id: Int, arg: String): Result<Unit> {
        return withContext(Dispatchers.IO) { runCatching { } }
    }

    suspend fun runOnIoWithInt(id: Int): Result<Unit> {
        return withContext(Dispatchers.IO) { runCatching { } }
    }

    suspend fun runOnIo(): Result<Unit> {
        // Anything syncProfiles throws becomes a failed Result here.
        return withContext(Dispatchers.IO) { runCatching { syncProfiles() } }
    }

    /**
     * Sets profile [profileId]'s "uses the primary profile's" switch [value] (0 addons, else
     * plugins) to [enabled], then pushes the profiles.
     */
    suspend fun updateProfileSetting(profileId: Int, value: Int, enabled: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // first throws if no profile has this id; runCatching turns that into a failure, and
            // nothing is updated or pushed.
            val profile = profileManager.profiles.value.first { it.id == profileId }
            // Only 0 selects addons; any other value, such as 1 or -1, changes the plugins switch.
            profileManager.updateProfile(if (value == 0) profile.copy(usesPrimaryAddons = enabled) else profile.copy(usesPrimaryPlugins = enabled))
            // getOrThrow makes a failed push fail the whole call, but the local profile change
            // made above stays in place.
            pushChanges().getOrThrow()
        }
    }

    suspend fun runOnIoAction(): Result<Unit> {
        return withContext(Dispatchers.IO) { runCatching { } }
    }

    suspend fun runOnIoJob(): Result<Unit> {
        return withContext(Dispatchers.IO) { runCatching { } }
    }

    suspend fun runOnIoWithString(profileId: Int, key: String): Result<Unit> {
        return withContext(Dispatchers.IO) { runCatching { } }
    }

    /** Deletes the profile's data on the account (sync_delete_profile_data); nothing while signed out. */
    suspend fun removeProfile(profileId: Int): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // While signed out the block does nothing and the call still succeeds.
            if (authManager.isAuthenticated) withAuthRetry(DeleteProfileDataRpcLambda(this@CloudSyncClient, buildJsonObject { put("p_profile_id", profileId) }))
        }
    }

    /**
     * The account's profiles that have a PIN (the pin_enabled of their sync_pull_profiles rows), each as true;
     * empty while signed out.
     */
    suspend fun fetchPinEnabledMap(): Result<Map<Int, Boolean>> = withContext(Dispatchers.IO) {
        runCatching {
            if (!authManager.isAuthenticated) return@runCatching emptyMap()
            val rows = withAuthRetry { postgrest.rpc("sync_pull_profiles") }.data
            // A blank body counts as an empty array. For rows {profile_index 1, pin_enabled true}
            // and {profile_index 2, pin_enabled false} the result is {1=true}. Rows without an
            // integer profile_index are dropped, and repeated indexes collapse into one key.
            Json.parseToJsonElement(rows.ifBlank { "[]" }).jsonArray.map { it.jsonObject }
                .filter { (it["pin_enabled"] as? JsonPrimitive)?.booleanOrNull == true }
                .mapNotNull { (it["profile_index"] as? JsonPrimitive)?.intOrNull }
                .associateWith { true }
        }
    }

    /** Pushes the local profile list to the account (sync_push_profiles), without pulling first. */
    suspend fun pushChanges(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            if (authManager.isAuthenticated) syncMutex.withLock {
                // The list is read after the lock is taken, so a waiting push sends the latest
                // profiles.
                pushProfiles(profileManager.profiles.value)
            }
        }
    }

    // Runs the block once more if the auth manager handled the failure, otherwise rethrows it.
    internal suspend fun <T> withAuthRetry(block: suspend () -> T): T {
        return try {
            block()
        } catch (e: Exception) {
            // A failure on the second attempt propagates with no further retry.
            if (authManager.refreshIfAuthError(e)) {
                block()
            } else {
                throw e
            }
        }
    }
}
