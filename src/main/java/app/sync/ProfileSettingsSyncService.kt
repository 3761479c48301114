package app.sync

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.progress.ProfileManager
import auth.AuthManager
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.remote.supabase.SupabaseProfileSettingsBlob
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * A profile's TV setup (its settings stores: layout, theme, player, ...) as one settings object
 * {"features": {store: {key: {"t": type, "v": value}}}}, kept in the account through the backend
 * (sync_pull_profile_settings / sync_push_profile_settings), and the copy of one profile's setup to
 * another (copyProfileSetup, server-side through copy_app_features_settings while signed in, else
 * locally). Provider credentials (debrid keys, tracking sign-ins) are copied only on request.
 */
class ProfileSettingsSyncService(
    private val stores: PreferenceStore,
    internal val profileManager: ProfileManager,
    internal val supabaseClient: SupabaseClient,
    authManager: AuthManager,
    private val cloud: CloudSyncClient,
) {
    /** Whether the account's cloud copy is in use (signed in with a full account). */
    class CloudAccess(private val authManager: AuthManager) {
        fun isEnabled(): Boolean = authManager.isAuthenticated
    }

    /**
     * The provider credentials of a profile (its credential stores) in the account:
     * sync_push_provider_credentials sends the active profile's, sync_pull_provider_credentials
     * brings a profile's back.
     */
    inner class ProviderCredentialsSync {
        val postgrest get() = supabaseClient.postgrest

        suspend fun syncAll(): Result<Unit> = runCatching {
            val profileId = profileManager.activeProfileId.value
            val params = buildJsonObject {
                put("p_profile_id", profileId)
                put("p_credentials", snapshotStores(profileId, credentialStoreNames))
            }
            runSupabaseCall { supabaseClient.postgrest.rpc("sync_push_provider_credentials", params) }
        }

        suspend fun pullCredentials(profileId: Int): Result<Unit> = runCatching {
            val params = buildJsonObject { put("p_profile_id", profileId) }
            val response = runSupabaseCall { supabaseClient.postgrest.rpc("sync_pull_provider_credentials", params) }
            val credentials = response.decodeList<JsonObject>().firstOrNull()?.get("credentials_json")?.jsonObject ?: return@runCatching
            writeStores(profileId, credentials, credentialStoreNames)
        }

        /** The compiled form of [pullCredentials] its continuation (BoxedResultContinuation) calls. */
        fun fetchCredentials(profileId: Int, continuation: Continuation<Any?>): Any? =
            suspend { pullCredentials(profileId) }.startCoroutineUninterceptedOrReturn(continuation)

        /** The three credential stores of the active profile as flowEmitLambda case 9 reads them. Pick: tokens are Trakt's, user PrivaVia's, credentials debrid's. */
        val tokenStore: ProviderCredentialsSync get() = this
        val userStore: ProviderCredentialsSync get() = this
        val credentialStore: ProviderCredentialsSync get() = this
        val tokens: kotlinx.coroutines.flow.Flow<Preferences> get() = stores.getDataStore(profileManager.activeProfileId.value, "trakt_auth_store").data
        val user: kotlinx.coroutines.flow.Flow<Preferences> get() = stores.getDataStore(profileManager.activeProfileId.value, "privavia_settings").data
        val credentials: kotlinx.coroutines.flow.Flow<Preferences> get() = stores.getDataStore(profileManager.activeProfileId.value, "debrid_settings").data

        /** Caches of the three credential stores' values (debrid, Trakt, PrivaVia), dropped together under [cacheLock]. */
        @JvmField val cacheLock = Any()
        @JvmField val primaryCache = HashMap<String, JsonElement>()
        @JvmField val secondaryCache = HashMap<String, JsonElement>()
        @JvmField val tertiaryCache = HashMap<String, JsonElement>()

        /** A change of the credential stores ([details]) sends the active profile's credentials ([syncAll]); compiled form. */
        @Suppress("UNUSED_PARAMETER")
        fun syncDetails(details: DetailsContent, continuation: Continuation<Any?>): Any? =
            suspend { syncAll() }.startCoroutineUninterceptedOrReturn(continuation)
    }

    internal val mutex = Mutex()
    internal val credentialsService = CloudAccess(authManager)
    internal val providerCredentialsSync = ProviderCredentialsSync()

    /** The settings stores a copy covers, in the order their signatures are joined. */
    internal val syncedFeatureKeys: List<String> = listOf(
        "layout_settings", "theme_settings", "experience_settings", "player_settings", "tmdb_settings",
        "trailer_settings", "stream_badge_settings", "trakt_settings"
    )

    internal val profileSetupFeatureNames: List<String> get() = syncedFeatureKeys

    private val credentialStoreNames = listOf("debrid_settings", "trakt_auth_store", "privavia_settings")

    internal suspend fun <T> runSupabaseCall(block: suspend () -> T): T = cloud.withAuthRetry(block)

    /** The account's stored settings of [profileId], or null when it has none. */
    internal suspend fun fetchSettings(profileId: Int): JsonObject? {
        val params = buildJsonObject { put("p_profile_id", profileId) }
        val response = runSupabaseCall { supabaseClient.postgrest.rpc("sync_pull_profile_settings", params) }
        return response.decodeList<SupabaseProfileSettingsBlob>().firstOrNull()?.settingsJson?.takeIf { it.isNotEmpty() }
    }

    internal suspend fun uploadSettings(profileId: Int, settings: JsonObject) {
        val params = buildJsonObject {
            put("p_profile_id", profileId)
            put("p_settings_json", settings)
        }
        runSupabaseCall { supabaseClient.postgrest.rpc("sync_push_profile_settings", params) }
    }

    /** The profile's settings stores as the settings object. */
    internal suspend fun snapshotLocalSettings(profileId: Int): JsonObject =
        buildJsonObject { put("features", snapshotStores(profileId, syncedFeatureKeys)) }

    /** One store's part of [features] in a stable text form. */
    internal fun featureSignature(features: JsonObject, key: String): String = key + "=" + (features[key]?.toString() ?: "{}")

    /** Replaces the profile's settings stores with [features] and records the [signature] applied. */
    internal suspend fun applyFeatureSettings(profileId: Int, features: JsonObject, signature: String) {
        writeStores(profileId, features, syncedFeatureKeys)
        stores.getDataStore(profileId, SETUP_STORE).edit { it[SIGNATURE_KEY] = signature }
    }

    /** The setup signature last applied to the profile (null when none was). */
    suspend fun appliedSignature(profileId: Int): String? = stores.getDataStore(profileId, SETUP_STORE).data.first()[SIGNATURE_KEY]

    internal suspend fun copyLocalProviderCredentials(sourceProfileId: Int, targetProfileId: Int) {
        writeStores(targetProfileId, snapshotStores(sourceProfileId, credentialStoreNames), credentialStoreNames)
    }

    private suspend fun snapshotStores(profileId: Int, names: List<String>): JsonObject = buildJsonObject {
        names.forEach { name ->
            val prefs = stores.getDataStore(profileId, name).data.first()
            put(name, JsonObject(prefs.asMap().entries.associate { (key, value) -> key.name to encode(value) }))
        }
    }

    private suspend fun writeStores(profileId: Int, values: JsonObject, names: List<String>) {
        names.forEach { name ->
            val entries = values[name]?.jsonObject ?: JsonObject(emptyMap())
            stores.getDataStore(profileId, name).edit { prefs ->
                prefs.clear()
                entries.forEach { (key, value) -> decode(prefs, key, value.jsonObject) }
            }
        }
    }

    private fun encode(value: Any): JsonObject = when (value) {
        is Boolean -> typed("b", JsonPrimitive(value))
        is Int -> typed("i", JsonPrimitive(value))
        is Long -> typed("l", JsonPrimitive(value))
        is Float -> typed("f", JsonPrimitive(value))
        is Double -> typed("d", JsonPrimitive(value))
        is Set<*> -> typed("ss", JsonArray(value.map { JsonPrimitive(it as String) }))
        else -> typed("s", JsonPrimitive(value.toString()))
    }

    private fun typed(type: String, value: JsonElement) = JsonObject(mapOf("t" to JsonPrimitive(type), "v" to value))

    private fun decode(prefs: androidx.datastore.preferences.core.MutablePreferences, key: String, entry: JsonObject) {
        val value = entry["v"] ?: return
        when (entry["t"]?.jsonPrimitive?.content) {
            "b" -> prefs[booleanPreferencesKey(key)] = value.jsonPrimitive.boolean
            "i" -> prefs[intPreferencesKey(key)] = value.jsonPrimitive.int
            "l" -> prefs[longPreferencesKey(key)] = value.jsonPrimitive.long
            "f" -> prefs[floatPreferencesKey(key)] = value.jsonPrimitive.float
            "d" -> prefs[doublePreferencesKey(key)] = value.jsonPrimitive.double
            "ss" -> prefs[stringSetPreferencesKey(key)] = value.jsonArray.map { it.jsonPrimitive.content }.toSet()
            else -> prefs[stringPreferencesKey(key)] = value.jsonPrimitive.content
        }
    }

    private companion object {
        const val SETUP_STORE = "profile_setup"
        val SIGNATURE_KEY = stringPreferencesKey("applied_features_signature")
    }
}
