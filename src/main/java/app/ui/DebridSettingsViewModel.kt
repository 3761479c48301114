package app.ui

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ApprovedResult
import app.util.DebridDeviceAuth
import app.util.DebridDeviceAuthClient
import app.util.DebridProvider
import app.util.EmptyResult
import app.util.IdleResult
import app.util.MessageResult
import app.util.NoneResult
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.DebridStreamPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Whether an API key the user entered is being checked and saved. */
data class ApiKeyValidationState(val isValidating: Boolean = false)

/**
 * The debrid settings screen: each service's API key (entered, or handed over by the service's
 * device sign-in), the service preferred to resolve links, for the active profile's debrid store.
 * Saving a key turns debrid on; the preferred service follows [DebridKeyStore.resolveActiveProvider]
 * (kept while its key is set, else the first service with a key).
 */
class DebridSettingsViewModel(
    private val keyStore: DebridKeyStore,
    private val deviceAuthClient: DebridDeviceAuthClient? = null,
) : ViewModel() {

    val uiState: StateFlow<DebridSettingsUiState> = keyStore.debridSettings
        .map(::uiStateOf)
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiStateOf(DebridSettings()))

    /** The store the settings tasks (CloudSyncLambda) write to. */
    val debridKeyStore: DebridKeyStore get() = keyStore

    val apiKeyValidationState = MutableStateFlow(ApiKeyValidationState())

    /** The formatter's in-memory state (CompletionHandler kind 24); pick: it starts from the stored settings. */
    val stateFlow = MutableStateFlow(uiState.value)

    init {
        val initial = stateFlow.value
        viewModelScope.launch { stateFlow.compareAndSet(initial, uiStateOf(keyStore.debridSettings.first())) }
    }

    /** Stores the formatter's stream preferences (the store keeps no name or description template). */
    suspend fun saveFormatterSettings(settings: com.sysalin.tv.core.server.DebridFormatterSettings) {
        keyStore.dataStore.edit { it[keyStore.streamPreferencesKey] = DebridKeyStore.encodeStreamPreferences(settings.streamPreferences) }
    }

    private val messages = MutableSharedFlow<String>(extraBufferCapacity = 4)

    /** Short messages for the key dialog (a refused key, a saved key). */
    val apiKeyMessages: SharedFlow<String> = messages

    /** Saves the key a user typed; a blank key is refused and [onSaved] is not called. */
    fun saveApiKey(provider: DebridProvider, apiKey: String, onSaved: () -> Unit) {
        val key = apiKey.trim()
        if (key.isEmpty()) {
            messages.tryEmit("Enter the ${provider.displayName} API key")
            return
        }
        viewModelScope.launch {
            apiKeyValidationState.value = ApiKeyValidationState(isValidating = true)
            val saved = writeKey(provider.providerId, key)
            apiKeyValidationState.value = ApiKeyValidationState()
            if (saved) {
                messages.tryEmit("${provider.displayName} connected")
                onSaved()
            } else {
                messages.tryEmit("${provider.displayName} has no API key")
            }
        }
    }

    /** Stores the key the service's device sign-in handed over. */
    fun completeDeviceAuth(provider: DebridProvider, credential: String) {
        viewModelScope.launch { writeKey(provider.providerId, credential.trim()) }
    }

    /**
     * Starts the service's device sign-in: the code and address the dialog shows. Null when the
     * service has no device sign-in or it is not configured; a refused start is a failure.
     */
    suspend fun startDeviceAuth(provider: DebridProvider): Result<DebridDeviceAuth?> {
        val client = deviceAuthClient ?: return Result.success(null)
        return runCatching { client.startDeviceAuth(provider.providerId) }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Polls a started sign-in every interval (at least a second) until the user approves it: the
     * key the service hands over; null when the code expires first; a failure when it is refused.
     */
    suspend fun pollDeviceAuth(provider: DebridProvider, auth: DebridDeviceAuth): Result<String?> {
        val client = deviceAuthClient ?: return Result.success(null)
        val intervalMillis = auth.pollIntervalSeconds.coerceAtLeast(1) * 1000L
        val deadline = System.currentTimeMillis() + auth.expiresInSeconds.coerceAtLeast(1) * 1000L
        while (System.currentTimeMillis() < deadline) {
            delay(intervalMillis)
            val result = try {
                client.pollDebridDeviceAuth(provider.providerId, auth.deviceCode)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return Result.failure(e)
            }
            when (result) {
                is ApprovedResult -> return Result.success(result.token)
                NoneResult -> continue
                EmptyResult -> return Result.success(null)
                is MessageResult -> return Result.failure(IllegalStateException(result.message))
                IdleResult -> return Result.failure(IllegalStateException())
            }
        }
        return Result.success(null)
    }

    /** Removes a service's key; the preferred service moves to another service with a key. */
    fun clearApiKey(provider: DebridProvider) {
        viewModelScope.launch { writeKey(provider.providerId, "") }
    }

    fun disconnectProvider(provider: DebridProvider) = clearApiKey(provider)

    /** Prefers a service for resolving links; a service without a key is not kept as preferred. */
    fun setPreferredResolverProvider(providerId: String) {
        viewModelScope.launch {
            keyStore.dataStore.edit { prefs ->
                prefs[keyStore.activeProviderKey] = DebridKeyStore.resolveActiveProvider(
                    keyStore,
                    providerId,
                    prefs[keyStore.primaryApiKey].orEmpty(),
                    prefs[keyStore.secondaryApiKey].orEmpty(),
                    prefs[keyStore.tertiaryApiKey].orEmpty(),
                )
            }
        }
    }

    /** Stores the stream filter rules; negative counts and sizes are stored as 0 (no limit). */
    fun updateStreamPreferences(preferences: DebridStreamPreferences) {
        val clean = preferences.copy(
            maxResults = preferences.maxResults.coerceAtLeast(0),
            maxPerResolution = preferences.maxPerResolution.coerceAtLeast(0),
            maxPerQuality = preferences.maxPerQuality.coerceAtLeast(0),
            sizeMinGb = preferences.sizeMinGb.coerceAtLeast(0),
            // A maximum below the minimum would keep nothing, so it opens the range instead.
            sizeMaxGb = preferences.sizeMaxGb.coerceAtLeast(0).let { if (it != 0 && it < preferences.sizeMinGb) 0 else it },
        )
        viewModelScope.launch {
            keyStore.dataStore.edit { it[keyStore.streamPreferencesKey] = DebridKeyStore.encodeStreamPreferences(clean) }
        }
    }

    /** How many streams are prepared ahead for instant playback (0 turns it off). */
    fun setPrepareStreamCount(count: Int) {
        viewModelScope.launch { keyStore.dataStore.edit { it[keyStore.preparationLimitKey] = count.coerceAtLeast(0) } }
    }

    /** Runs a settings job (ConditionalActionRunner's [LocalCacheClearJob]) in the view model's scope. */
    fun submit(job: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = job)

    private suspend fun writeKey(providerId: String, key: String): Boolean {
        val slot = keyStore.apiKeyFor(providerId) ?: return false
        keyStore.dataStore.edit { prefs ->
            if (key.isEmpty()) prefs.remove(slot) else prefs[slot] = key
            if (key.isNotEmpty()) prefs[keyStore.enabledKey] = true
            prefs[keyStore.activeProviderKey] = DebridKeyStore.resolveActiveProvider(
                keyStore,
                prefs[keyStore.activeProviderKey],
                prefs[keyStore.primaryApiKey].orEmpty(),
                prefs[keyStore.secondaryApiKey].orEmpty(),
                prefs[keyStore.tertiaryApiKey].orEmpty(),
            )
        }
        return true
    }

    private fun uiStateOf(settings: DebridSettings) = DebridSettingsUiState(
        enabled = settings.enabled,
        cloudLibraryEnabled = settings.cloudLibraryEnabled,
        torboxApiKey = settings.torboxApiKey,
        pellefenApiKey = settings.pellefenApiKey,
        realDebridApiKey = settings.realDebridApiKey,
        preferredResolverProviderId = settings.preferredResolverProviderId,
        instantPlaybackPreparationLimit = settings.instantPlaybackPreparationLimit,
        streamMaxResults = settings.streamMaxResults,
        streamSortMode = settings.streamSortMode,
        streamMinimumQuality = settings.streamMinimumQuality,
        streamDolbyVisionFilter = settings.streamDolbyVisionFilter,
        streamHdrFilter = settings.streamHdrFilter,
        streamCodecFilter = settings.streamCodecFilter,
        streamPreferences = settings.streamPreferences,
        streamNameTemplate = settings.streamNameTemplate,
        streamDescriptionTemplate = settings.streamDescriptionTemplate,
        isFormatterQrModeActive = false,
        formatterQrCodeBitmap = null,
        formatterServerUrl = null,
        serverError = null,
    )
}
