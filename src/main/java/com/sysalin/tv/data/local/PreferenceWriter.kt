package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** A profile's preference store, as [PreferenceStore.forProfile] hands it out. */
typealias PreferenceWriter = DataStore<Preferences>

// PlayerTaskLambda kind 7 saves a snapshot as writer.backend.save(writer.fileKey, snapshot), then marks the writer
// saved: the store is its own backend and file, a save replaces its content with the snapshot, and the saved mark
// is kept per store.
val PreferenceWriter.backend: PreferenceWriter get() = this
val PreferenceWriter.fileKey: PreferenceWriter get() = this
suspend fun PreferenceWriter.save(file: PreferenceWriter, snapshot: Preferences) {
    file.updateData { snapshot }
}
private val savedWriters = java.util.Collections.synchronizedSet(
    java.util.Collections.newSetFromMap(java.util.WeakHashMap<PreferenceWriter, Boolean>()),
)
var PreferenceWriter.saved: Boolean
    get() = this in savedWriters
    set(value) { if (value) savedWriters.add(this) else savedWriters.remove(this) }
