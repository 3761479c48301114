// Stand-in for the shortened names of androidx.datastore.preferences.core.MutablePreferences (served
// library) that app/livetv's preference editors (LibraryTabUpdate, PrefUpdateLambda,
// PreferenceDefaultsLambda) use: the type as b_2, get as b, set as e and f, remove as d.
package v4

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** The editable preferences handed to DataStore.edit { } under the name b_2. */
typealias b_2 = MutablePreferences

/** The value stored under [key], or null. */
fun <T> MutablePreferences.b(key: Preferences.Key<T>): T? = get(key)

/** Stores [value] under [key]. */
fun <T> MutablePreferences.e(key: Preferences.Key<T>, value: T) = set(key, value)

/** Stores [value] under [key] (the second setter name). */
fun <T> MutablePreferences.f(key: Preferences.Key<T>, value: T) = set(key, value)

/** MutablePreferences' internal frozen check (checkNotFrozen), which [PrefEntries.clear] makes through clear(). */
fun MutablePreferences.commit() = Unit

/** MutablePreferences' internal preferences map, as the callers empty it. */
val MutablePreferences.entries: PrefEntries get() = PrefEntries(this)

class PrefEntries(private val prefs: MutablePreferences) {
    fun clear() = prefs.clear()
}

/** Removes the value stored under [key] (remove, under the name d). */
fun <T> MutablePreferences.d(key: Preferences.Key<T>) { remove(key) }
