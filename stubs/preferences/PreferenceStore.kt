// Stands in for preferences.PreferenceStore, the renamed androidx.datastore Preferences that FlagFilterCollector
// reads a key of (get(key)); it is the real class.
package preferences


/** The editable preferences of an edit (MutablePreferences). */
