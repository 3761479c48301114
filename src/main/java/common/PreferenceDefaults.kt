package common

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/** The preferences a store holds before anything is written. */
object PreferenceDefaults {
    @JvmStatic fun empty(): Preferences = emptyPreferences()
}
