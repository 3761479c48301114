package app.ui4

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [block], a write to the preferences [store], on the IO dispatcher (PlaylistLoader mode 1). */
suspend fun <T> runWithContext(store: DataStore<Preferences>, block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }
