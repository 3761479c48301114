package app.profile

import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.progress.ProfileManager
import app.sync.ClearProfilePinLambda
import app.sync.CloudSyncClient
import app.sync.ProfilePinRpcLambda
import app.sync.ProfileSettingsSyncService
import app.sync.copyProfileSetup
import app.sync.VerifyProfilePinLambda
import com.sysalin.tv.data.local.AppearancePreferenceStore
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.data.local.PinSettingsRepository
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The profile selection and management screen's view model: the profiles and the active one,
 * switching, creating, editing and deleting profiles, and their PINs. PINs are checked by the
 * backend (verify_profile_pin), so a profile with a PIN is switched to, or deleted, only after the
 * server accepts its PIN. With the profile setup service, one profile's setup can be copied to
 * another.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AvatarSource @JvmOverloads constructor(
    val profileManager: ProfileManager,
    private val profileStore: ChannelOrderStore,
    val cloudSync: CloudSyncClient,
    val setupCopy: ProfileSettingsSyncService? = null,
    /** The local per-profile PIN flags; they follow a PIN set or removed on the server. */
    val pinSettingsRepository: PinSettingsRepository? = null,
    /** Each profile's look store, for the theme a profile chose. */
    private val themeStore: AppearancePreferenceStore? = null,
    /** The profile backgrounds the catalog offers. */
    val backgroundRepository: ProfileBackgroundRepository = ProfileBackgroundRepository(),
) : ViewModel() {

    /** The local PIN flags (the PIN state refresh writes them). */
    val pinSettings: PinSettingsRepository get() = checkNotNull(pinSettingsRepository)

    /** Each profile's look store; the profiles' theme flow reads it. */
    val themeSettingsStore: AppearancePreferenceStore get() = checkNotNull(themeStore)

    /** The profile store's preferences, where the profile screen's choice goes (BackgroundTask2's last kind). */
    val preferences: com.sysalin.tv.data.local.ProfilePreferences get() = com.sysalin.tv.data.local.ProfilePreferences(profileStore.dataStore)

    val profiles: StateFlow<List<UserProfile>> = profileManager.profiles
    /** Renames a profile (SuspendTask kind 0). */
    val profileService get() = ProfileNameService(profileManager)
    /** The profiles, as the source the per-profile settings flow (SettingsCollector kind 2) reads. */
    val settingsSource: StateFlow<List<UserProfile>> get() = profiles
    val activeProfileId: StateFlow<Int> = profileManager.activeProfileId

    val isSavingProfile = MutableStateFlow(false)
    /** The same flag under the name the first-commit profile setting update writes. */
    val isSaving get() = isSavingProfile
    /** The profiles' cloud sync. */
    val profileSyncRepository: CloudSyncClient get() = cloudSync
    val isLoading = MutableStateFlow(false)
    val isVerifyingPin = MutableStateFlow(false)
    val isPinUpdating = MutableStateFlow(false)
    // A PIN call is running (the PIN overlay drops another PIN meanwhile).
    val isProcessing: MutableStateFlow<Boolean> get() = isPinUpdating

    /** Checks [pin] for the profile with the server and hands [onResult] whether it was accepted. */
    fun verifyPin(pin: String, profileId: Int, onResult: (Boolean) -> Unit) {
        viewModelScope.launch { onResult(verifyPin(profileId, pin)) }
    }

    /** The last PIN or profile error to show; null when none. */
    val pinError = MutableStateFlow<String?>(null)

    /** Seconds the server asks to wait after too many wrong PINs; 0 when a PIN may be tried. */
    val pinRetryAfterSeconds = MutableStateFlow(0)

    /** While a profile setup copy runs. */
    val isCopyingSetup = MutableStateFlow(false)
    /** The avatar repository and catalog under the names CompletionHandler kind 20 reads. */
    val repository get() = avatarRepository
    val avatars get() = avatarCatalog
    /** The same flag under the name the first-commit copy dialog reads. */
    val isBusy get() = isCopyingSetup

    /** While a profile background image is uploaded. */
    val isUploadingBackground = MutableStateFlow(false)

    /** The avatar catalog the backend serves; empty until one was loaded. */
    val avatarCatalog = MutableStateFlow<List<AvatarCatalogItem>>(emptyList())

    /** The avatars the selection and edit screens offer: the catalog's. */
    val avatarItems: StateFlow<List<AvatarCatalogItem>> get() = avatarCatalog

    /** Resolves a profile's avatar id to its image. */
    val avatarRepository = AvatarRepository

    /** The profile backgrounds the catalog offers. */
    val backgroundCatalog: StateFlow<List<ProfileBackgroundCatalogItem>> get() = backgroundRepository.catalog

    /** Which profiles are locked by a PIN, by profile id. */
    val profileLockState: StateFlow<Map<Int, Boolean>> = profiles
        .map { list -> list.associate { it.id to it.pinEnabled } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /** What the selection screen shows besides the profiles: whether it is busy, and the last error. */
    val selectionUiState: StateFlow<ProfileSelectionUiState> = combine(isLoading, pinError) { loading, error ->
        ProfileSelectionUiState(loading, error)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ProfileSelectionUiState(false, null))

    /**
     * The theme each profile chose in its own look store (white when none), by profile id; the
     * profiles' settings collector (SettingsCollector kind 2) keeps it, while a look store is given.
     */
    val profileThemes = MutableStateFlow<Map<Int, AppTheme>>(emptyMap())

    init {
        if (themeStore != null) viewModelScope.launch { SettingsCollector(this@AvatarSource, 2).collect() }
    }

    /**
     * Reloads what the profile editor offers: the avatar and background catalogs. Neither is
     * served, so both keep what was loaded.
     */
    fun refreshEditAssets() = Unit

    /** Reloads the profile screens' assets ([refreshEditAssets]); the profile list follows its store. */
    fun refresh() = refreshEditAssets()

    /** The profile backgrounds' master switch; on unless turned off. */
    val masterEnabled = MutableStateFlow<Any?>(true)

    /** Loads the selected catalog background. */
    val backgroundLoader: ProfileBackgroundRepository get() = backgroundRepository

    /**
     * Gets the background of the profile about to show ready; a catalog background is taken from
     * the loaded catalog, an uploaded one loads on showing, so there is nothing to fetch ahead.
     */
    fun preloadProfileBackground(selection: ProfileBackgroundSelection?) {
        if (selection != null) ProfileBackgroundPreloadJob(selection, this).run()
    }

    /**
     * Switches to a profile without a PIN. A profile with a PIN is not switched to here: it needs
     * [submitProfilePin]. Returns whether the switch was made.
     */
    fun selectProfile(profileId: Int): Boolean {
        val profile = profiles.value.firstOrNull { it.id == profileId } ?: return false
        if (profile.pinEnabled) return false
        viewModelScope.launch { switchTo(profileId) }
        return true
    }

    /** Checks the PIN with the server and switches to the profile when it is accepted, then calls [onUnlocked]. */
    fun submitProfilePin(profile: UserProfile, pin: String, onUnlocked: () -> Unit = {}) {
        viewModelScope.launch {
            if (verifyPin(profile.id, pin)) { switchTo(profile.id); onUnlocked() }
        }
    }

    /**
     * Creates a profile; at most six exist, so a seventh is refused with an error. [onCreated]
     * gets the new profile.
     */
    fun createProfile(name: String, avatarColorHex: String = UserProfile.DEFAULT_AVATAR_COLOR, onCreated: (UserProfile) -> Unit = {}) {
        viewModelScope.launch {
            isSavingProfile.value = true
            val created = profileManager.createProfile(name, avatarColorHex, "")
            if (created == null) pinError.value = "No more profiles can be added"
            isSavingProfile.value = false
            created?.let(onCreated)
            // A signed-in account gets the new profile too.
            if (created != null) cloudSync.pushChanges()
        }
    }

    /** Saves a profile's name, colour, avatar and background; its PIN is changed only through the PIN calls. */
    fun saveProfile(profile: UserProfile) {
        viewModelScope.launch {
            isSavingProfile.value = true
            val stored = profiles.value.firstOrNull { it.id == profile.id }
            profileManager.updateProfile(profile.copy(pin = stored?.pin))
            isSavingProfile.value = false
        }
    }

    /**
     * Deletes a profile. Profile 1 stays. A profile with a PIN is deleted only after the server
     * accepts [pin]. Deleting the active profile switches to profile 1. The account drops it too.
     */
    fun deleteProfile(profileId: Int, pin: String? = null) {
        viewModelScope.launch {
            val profile = profiles.value.firstOrNull { it.id == profileId } ?: return@launch
            if (profile.pinEnabled && (pin == null || !verifyPin(profileId, pin))) {
                if (pin == null) pinError.value = "Enter the profile's PIN to delete it"
                return@launch
            }
            isLoading.value = true
            val wasActive = activeProfileId.value == profileId
            if (profileId != UserProfile.PRIMARY_PROFILE_ID) {
                // The first-commit delete job: the local data, the account's data, then the profile list pushed.
                app.player.CoroutineTask.AvatarSource(this@AvatarSource, profileId).run()
                if (wasActive) switchTo(UserProfile.PRIMARY_PROFILE_ID)
            }
            isLoading.value = false
        }
    }

    /**
     * Sets or changes a profile's PIN (four digits) on the server; a profile that has a PIN needs
     * its current one. On success the profile is marked as PIN-protected here.
     */
    fun setProfilePin(profileId: Int, pin: String, currentPin: String? = null, onComplete: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            isPinUpdating.value = true
            val params = buildJsonObject {
                put("p_profile_id", profileId)
                put("p_pin", pin)
                // A blank current PIN is left out of the parameters.
                if (!currentPin.isNullOrBlank()) put("p_current_pin", currentPin)
            }
            val result = try {
                cloudSync.withAuthRetry(ProfilePinRpcLambda(cloudSync, params))
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("ProfileSelectionVM", "Failed to set profile PIN", e)
                pinError.value = if (e.message?.contains("current_pin_required", ignoreCase = true) == true) {
                    "Enter the current PIN"
                } else {
                    "The PIN could not be saved"
                }
                false
            }
            if (result) updatePin(profileId, pin)
            isPinUpdating.value = false
            onComplete(result)
        }
    }

    /** Removes a profile's PIN on the server (its current PIN is needed); the local flag follows only on success. */
    fun removeProfilePin(profileId: Int, pin: String, onComplete: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            isPinUpdating.value = true
            val success = ClearProfilePinLambda(cloudSync, profileId, pin).invoke(this).isSuccess
            if (success) updatePin(profileId, null) else pinError.value = "The PIN could not be removed"
            isPinUpdating.value = false
            onComplete(success)
        }
    }

    /**
     * Copies the source profile's setup (and, from the primary profile, its provider credentials)
     * to the target profile; [onComplete] gets whether it was copied.
     */
    fun copyProfileSetup(sourceProfileId: Int, targetProfileId: Int, copyProviderCredentials: Boolean, onComplete: (Boolean) -> Unit = {}) {
        val service = setupCopy ?: return onComplete(false)
        viewModelScope.launch {
            isCopyingSetup.value = true
            val result = service.copyProfileSetup(sourceProfileId, targetProfileId, copyProviderCredentials)
            if (result.isFailure) pinError.value = "The profile setup could not be copied"
            isCopyingSetup.value = false
            onComplete(result.isSuccess)
        }
    }

    private suspend fun updatePin(profileId: Int, pin: String?) {
        val profile = profiles.value.firstOrNull { it.id == profileId } ?: return
        profileManager.updateProfile(profile.copy(pin = pin))
        pinSettingsRepository?.setPinEnabled(profileId, pin != null)
        // Wait for the stored list so the next check sees the new PIN state.
        withTimeoutOrNull(5_000) { profiles.first { list -> list.any { it.id == profileId && it.pin == pin } } }
    }

    private suspend fun verifyPin(profileId: Int, pin: String): Boolean {
        isVerifyingPin.value = true
        pinError.value = null
        val result = VerifyProfilePinLambda(cloudSync, profileId, pin).invoke(viewModelScope)
        isVerifyingPin.value = false
        val verified = result.getOrNull()
        return when {
            verified == null -> {
                pinError.value = "The PIN could not be checked"
                false
            }
            verified.unlocked -> {
                pinRetryAfterSeconds.value = 0
                true
            }
            verified.retryAfterSeconds > 0 -> {
                pinRetryAfterSeconds.value = verified.retryAfterSeconds
                pinError.value = "Too many attempts. Try again in ${verified.retryAfterSeconds} s"
                false
            }
            else -> {
                pinError.value = "Wrong PIN"
                false
            }
        }
    }

    private suspend fun switchTo(profileId: Int) {
        profileStore.dataStore.edit { it[profileStore.activeProfileKey] = profileId }
        withTimeoutOrNull(5_000) { activeProfileId.first { it == profileId } }
    }
}
