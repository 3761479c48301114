/*
 * Persists the chosen experience mode for the active profile. For ESSENTIAL it also sets the home
 * layout to MODERN, while ADVANCED leaves the layout as it is.
 */
package app.home2

import androidx.lifecycle.y0_2
import app.player.SettingsUpdateCoroutine
import app.ui4.SharedHelpers
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout

class ExperienceModeViewModel(
    val experienceModeDataStore: ExperienceModeDataStore,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
) : y0_2() {

    suspend fun saveExperienceMode(mode: ExperienceMode) {
        // The active profile id must be a Number; it selects the profile-specific
        // experience_settings store that the mode is written to.
        val profileId = (experienceModeDataStore.profileManager.activeProfileId.value as Number).toInt()
        SharedHelpers.editPreferences(
            experienceModeDataStore.dataStoreFactory.forProfile(profileId, "experience_settings"),
            SettingsUpdateCoroutine(14, experienceModeDataStore, mode, null),
        )
        // essential mode switches the home screen to the modern layout
        if (mode == ExperienceMode.ESSENTIAL) {
            // The layout write runs after the mode write, so if the first edit throws, the layout
            // stays unchanged.
            SharedHelpers.editPreferences(
                LayoutPreferenceDataStore.getDataStore(layoutPreferenceDataStore),
                SettingsUpdateCoroutine(23, layoutPreferenceDataStore, HomeLayout.MODERN, null),
            )
        }
    }
}
