/*
 * Pairs a legacy preference store with a destination store, and copies every entry of a given
 * preferences snapshot into the destination in one edit.
 */
package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** Moves a legacy store's preferences into [destination] once; [migrated] marks it done. */
class PreferenceMigration(val legacy: Legacy, val destination: DataStore<Preferences>) {
    class Legacy(val dataStore: DataStore<Preferences>)
    val importer = Importer()
    var migrated = false

    class Importer {
        @Suppress("UNCHECKED_CAST")
        suspend fun importAll(destination: DataStore<Preferences>, preferences: Preferences) {
            // The cast lets keys of any value type be written; destination keys absent from the
            // snapshot are kept, and same-named keys take the snapshot's value.
            destination.edit { out -> preferences.asMap().forEach { (key, value) -> out[key as Preferences.Key<Any>] = value } }
        }
    }
}
