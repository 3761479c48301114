package com.sysalin.tv.core.torrent

import android.content.Context
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The torrent settings, kept in the "torrent_settings" preferences, and the engine's download
 * directory. P2P streams stay off until the user agrees to them.
 */
class TorrentSettings(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val state = MutableStateFlow(read())

    /** The current settings, updated on every change. */
    val settings: StateFlow<TorrentSettingsData> = state.asStateFlow()

    /** Where the engine keeps torrent data, one directory per info hash. */
    val downloadDir: File = File(context.cacheDir, "torrents")

    fun setP2pEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_P2P, enabled).apply()
        state.value = read()
    }

    private fun read() = TorrentSettingsData(
        p2pEnabled = prefs.getBoolean(KEY_P2P, false),
        hideTorrentStats = prefs.getBoolean(KEY_HIDE_STATS, false),
    )

    private companion object {
        const val PREFS = "torrent_settings"
        const val KEY_P2P = "p2p_enabled"
        const val KEY_HIDE_STATS = "hide_torrent_stats"
    }
}
