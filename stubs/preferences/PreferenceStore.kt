// Stands in for preferences.PreferenceStore, the renamed androidx.datastore Preferences that FlagFilterCollector
// reads a key of (get(key)); it is the real class.
package preferences

typealias PreferenceStore = androidx.datastore.preferences.core.Preferences

/** The editable preferences of an edit (MutablePreferences). */
typealias PreferenceEditor = androidx.datastore.preferences.core.MutablePreferences
