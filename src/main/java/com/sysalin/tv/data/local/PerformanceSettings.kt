package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeDto
import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import app.progress.ProfileManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The Trakt sign-in store of the active profile ("trakt_auth_store"): the tokens, the signed-in
 * user and, while a device sign-in runs, its pending device code.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PerformanceSettings(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    private val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, STORE_NAME)

    val accessTokenKey = stringPreferencesKey("access_token")
    val refreshTokenKey = stringPreferencesKey("refresh_token")
    val tokenTypeKey = stringPreferencesKey("token_type")
    val createdAtKey = longPreferencesKey("created_at")
    val expiresInKey = intPreferencesKey("expires_in")
    val usernameKey = stringPreferencesKey("username")
    val userSlugKey = stringPreferencesKey("user_slug")
    val deviceCodeKey = stringPreferencesKey("device_code")
    val userCodeKey = stringPreferencesKey("user_code")
    val verificationUrlKey = stringPreferencesKey("verification_url")
    val expiresAtKey = longPreferencesKey("device_expires_at")
    val pollIntervalKey = intPreferencesKey("poll_interval")

    /** The two user fields PreferenceSyncLambda 8 writes: pick, the signed-in user's name and slug. */
    val primaryPreferenceKey get() = usernameKey
    val secondaryPreferenceKey get() = userSlugKey

    /** The sign-in of the active profile; follows profile switches. */
    val authState: Flow<TraktAuthState> = profileManager.activeProfileId.flatMapLatest { dataStoreFactory.getDataStore(it, STORE_NAME).data }.map { p ->
        TraktAuthState(
            p[accessTokenKey], p[refreshTokenKey], p[tokenTypeKey], p[createdAtKey], p[expiresInKey],
            p[usernameKey], p[userSlugKey], p[deviceCodeKey], p[userCodeKey], p[verificationUrlKey],
            p[expiresAtKey], p[pollIntervalKey]
        )
    }.distinctUntilChanged()

    /** True while both tokens are stored. */
    val isAuthenticated: Flow<Boolean> = authState.map { it.hasTokens }.distinctUntilChanged()

    suspend fun current(): TraktAuthState = authState.first()

    /** Keeps a started device sign-in; [now] is when the code was issued (epoch ms). */
    suspend fun savePendingDevice(device: TraktDeviceCodeDto, now: Long) {
        dataStore.edit { p ->
            p[deviceCodeKey] = device.deviceCode
            p[userCodeKey] = device.userCode
            p[verificationUrlKey] = device.verificationUrl
            p[expiresAtKey] = now + device.expiresIn * 1000L
            p[pollIntervalKey] = device.interval
        }
    }

    suspend fun clearPendingDevice() {
        dataStore.edit { p ->
            p.remove(deviceCodeKey); p.remove(userCodeKey); p.remove(verificationUrlKey); p.remove(expiresAtKey); p.remove(pollIntervalKey)
        }
    }

    /** Stores the tokens of a finished sign-in and drops the pending device code. */
    suspend fun saveTokens(tokens: TraktTokenResponseDto) {
        dataStore.edit { p ->
            p[accessTokenKey] = tokens.accessToken
            p[refreshTokenKey] = tokens.refreshToken
            p[tokenTypeKey] = tokens.tokenType
            p[createdAtKey] = tokens.createdAt
            p[expiresInKey] = tokens.expiresIn
            p.remove(deviceCodeKey); p.remove(userCodeKey); p.remove(verificationUrlKey); p.remove(expiresAtKey); p.remove(pollIntervalKey)
        }
    }

    suspend fun saveUser(username: String?, slug: String?) {
        dataStore.edit { p ->
            if (username != null) p[usernameKey] = username else p.remove(usernameKey)
            if (slug != null) p[userSlugKey] = slug else p.remove(userSlugKey)
        }
    }

    /** Signs out: every stored value is removed. */
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    private companion object {
        const val STORE_NAME = "trakt_auth_store"
    }
}
