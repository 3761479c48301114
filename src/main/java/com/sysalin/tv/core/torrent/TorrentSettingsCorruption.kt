package com.sysalin.tv.core.torrent

import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/** The torrent settings store's corruption handler: logs and starts over empty. */
fun handleTorrentSettingsCorruption(e: CorruptionException): Preferences {
    Log.e("TorrentSettings", "DataStore corrupted: ${e.message} — resetting to empty")
    return emptyPreferences()
}
