// Stand-in for the shortened names of androidx.datastore.preferences.core (served library) that the
// app's files import from package v4: each is the real datastore type under the name they use.
package v4

/** The editable preferences handed to DataStore.edit { } (set, remove, get). */
typealias PreferencesEditor = androidx.datastore.preferences.core.MutablePreferences

/** A read-only preferences snapshot (get by key). */
typealias PreferenceStore = androidx.datastore.preferences.core.Preferences

/** A typed preferences key. */
typealias PreferenceKey<T> = androidx.datastore.preferences.core.Preferences.Key<T>

/** A preferences snapshot under its shortened name (get is `b` in compiled form). */
typealias h_2 = androidx.datastore.preferences.core.Preferences
/** Stores [value] under [key] (MutablePreferences.set under the name put). */
fun <T> PreferencesEditor.put(key: PreferenceKey<T>, value: T) = set(key, value)
