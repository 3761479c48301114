package app.profile

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.PinSettingsRepository

/** The profiles with a PIN in the local PIN flags; setting it replaces the flags (CatalogLookup.refreshPinStates). */
var MutablePreferences.restrictedProfileIds: Set<Int>
    get() = PinSettingsRepository.parsePinEnabledMap(this[PinSettingsRepository.PIN_ENABLED_KEY]).filterValues { it }.keys
    set(ids) {
        this[PinSettingsRepository.PIN_ENABLED_KEY] = ids.joinToString(",") { "$it:true" }
    }
