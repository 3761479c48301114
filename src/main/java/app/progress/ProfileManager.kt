/*
 * Exposes a profile store's flows as eagerly started StateFlows with fixed starting values, and
 * creates, updates, deletes and resets profiles by passing edit operations to SharedHelpers.edit
 * on the store's dataStore. Checks such as the six-profile cap read the latest cached list value,
 * not the store. Deletion first notifies each injected ProgressListener, then drops the profile
 * from the preference store's cache, then edits the store. Profile 1 is the default: it seeds the
 * starting list and deleteProfile refuses it.
 */
package app.progress

import android.content.Context
import app.coroutines.CatalogRowItemContent
import app.player.SuspendTask
import app.ui4.SharedHelpers
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.data.local.ModeSwitchingFlow
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.data.local.PreferenceUpdateLambda
import com.sysalin.tv.domain.model.UserProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

class ProfileManager @Inject constructor(
    internal val profileStore: ChannelOrderStore,
    private val factory: PreferenceStore,
    private val credentialStores: Set<@JvmSuppressWildcards ProgressListener>,
    @param:ApplicationContext val context: Context
) {
    /**
     * The SupervisorJob keeps one failing collector from cancelling the others; nothing here
     * cancels the scope, so collection lasts as long as the manager.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Reads 1 until the store emits, so getActiveProfile resolves the default profile before
     * loading finishes.
     */
    val activeProfileId = profileStore.activeProfileId
        .stateIn(scope, SharingStarted.Eagerly, 1)

    /** The active profile's id as it changes (app.ui.FlowCollectLambda collects it). */
    val updates: kotlinx.coroutines.flow.StateFlow<Int> get() = activeProfileId

    @Suppress("UNCHECKED_CAST")
    val hasMultipleProfiles = (ModeSwitchingFlow(profileStore.activeProfileId, 1) as Flow<Boolean>)
        .stateIn(scope, SharingStarted.Eagerly, false)

    val isPinEnabled = profileStore.pinEnabled
        .stateIn(scope, SharingStarted.Eagerly, false)

    val isProfileSelectionRequired = profileStore.profileSelectionRequired
        .stateIn(scope, SharingStarted.Eagerly, false)

    val isAutoPlayEnabled = profileStore.autoPlayEnabled
        .stateIn(scope, SharingStarted.Eagerly, false)

    val isLoaded = profileStore.loaded
        .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * Until the store emits, the list holds just a default profile with id 1, so profiles.value is
     * never empty at startup.
     */
    val profiles = profileStore.profiles
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            listOf(
                UserProfile(
                    id = 1,
                    name = context.getString(R.string.profile_default_name, 1),
                    avatarColorHex = "#1E88E5"
                )
            )
        )

    suspend fun createProfile(name: String, avatarColor: String, pin: String): UserProfile? {
        val currentProfiles = profiles.value
        // At most six profiles; with ids {1, 2, 4} the next id is 3.
        if (currentProfiles.size >= 6) return null

        // Profile 1 is the default profile; new profiles take the first free id in 2..6
        val currentProfileIds = currentProfiles.map { it.id }.toSet()
        // Returns null when 2..6 are all taken, even with fewer than six profiles: ids {2, 3, 4,
        // 5, 6} give size 5 but no free id.
        val nextId = (2..6).firstOrNull { it !in currentProfileIds }
            ?: return null

        val trimmed = name.trim()
        val profile = UserProfile(
            nextId,
            trimmed.ifEmpty { context.getString(R.string.profile_default_name, nextId) },
            avatarColor,
            false,
            false,
            pin
        )
        // Drops any cached entry under this id before the profile is written.
        factory.profileCache.remove(nextId)
        SharedHelpers.edit(profileStore.dataStore, PreferenceUpdateLambda(9, profileStore, profile))
        // Wait until the stored profile list contains the new profile
        profiles.first { list -> list.any { it.id == nextId } }
        return profile
    }

    suspend fun updateProfile(profile: UserProfile): Boolean {
        // Unknown ids return false, so updates never add profiles even though they use the same
        // edit as creation.
        if (profiles.value.none { it.id == profile.id }) return false
        SharedHelpers.edit(profileStore.dataStore, PreferenceUpdateLambda(9, profileStore, profile))
        return true
    }

    suspend fun deleteProfile(profileId: Int): Boolean {
        if (profileId == 1) return false
        if (profiles.value.none { it.id == profileId }) return false
        // A listener that throws stops the deletion before the cache or store is touched.
        credentialStores.forEach { it.onProfileDeleted(profileId) }
        // The cache removal runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            factory.profileCache.remove(profileId)
        }
        if (profileId != 1) {
            SharedHelpers.edit(profileStore.dataStore, SuspendTask(profileStore, profileId, null, 11))
        }
        return true
    }

    /** Deletes the profile and its local data ([deleteProfile]). */
    suspend fun deleteProfileData(profileId: Int): Boolean = deleteProfile(profileId)

    /** Closes a profile's open stores, before its store files are deleted. */
    val preferenceStore: (Int) -> Unit = { factory.profileCache.remove(it) }

    suspend fun resetProfileData(profileId: Int) {
        // Unknown ids are ignored without any signal to the caller.
        if (profiles.value.none { it.id == profileId }) return
        SharedHelpers.edit(profileStore.dataStore, CatalogRowItemContent(profileStore, profileId, null))
    }

    fun getActiveProfile(): UserProfile? {
        // Returns null when the active id has no matching profile in the current list.
        return profiles.value.find { it.id == activeProfileId.value }
    }
}
