/*
 * Hands the experience-mode data store to the UI both as the store itself and as its mode flow.
 */
package app.ui

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.ExperienceModeDataStore

class ExperienceModeViewModel(experienceModeDataStore: ExperienceModeDataStore) : ViewModel() {
    val preferences: ExperienceModeDataStore = experienceModeDataStore
    val state = experienceModeDataStore.modeFlow
}
