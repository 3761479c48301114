package com.sysalin.tv.core.torrent

import android.content.Context
import android.util.Log
import com.sysalin.engine.TorrentEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Plays torrents: starts the engine for one info hash and file, reports its progress as
 * [TorrentState], and hands the player a local HTTP URL for the file. One stream at a time; a new
 * start stops the previous one.
 */
class TorrentService(
    private val context: Context,
    private val torrentSettings: TorrentSettings,
) {
    private val engine = TorrentEngine(torrentSettings.downloadDir)
    private val mutableState = MutableStateFlow<TorrentState>(TorrentState.Idle)
    private var session: TorrentEngine.Session? = null

    val state: StateFlow<TorrentState> = mutableState.asStateFlow()

    /**
     * Starts streaming file [fileIdx] of the torrent (the largest video file when null) and
     * returns the URL to play, or null with [state] set to Error: P2P streams not allowed, or the
     * engine could not open the torrent.
     */
    suspend fun startStream(infoHash: String, fileIdx: Int?, name: String?, trackers: List<String>): String? {
        stopStream()
        if (!torrentSettings.settings.value.p2pEnabled) {
            mutableState.value = TorrentState.Error("P2P streams are turned off")
            return null
        }
        mutableState.value = TorrentState.Connecting
        val opened = withContext(Dispatchers.IO) {
            runCatching { engine.open(infoHash.trim().lowercase(), fileIdx, trackers) }
        }
        val current = opened.getOrNull()
        if (current == null) {
            val message = opened.exceptionOrNull()?.message ?: "Torrent not found"
            Log.w("TorrentService", "start failed hash=$infoHash name=$name: $message")
            mutableState.value = TorrentState.Error(message)
            return null
        }
        session = current
        current.onProgress { stats ->
            if (session === current) {
                mutableState.value = TorrentState.Streaming(
                    deliveredBytes = stats.deliveredBytes,
                    loadedBytes = stats.loadedBytes,
                    downloadSpeed = stats.bytesPerSecond,
                    seeds = stats.seeds,
                    peers = stats.peers,
                )
            }
        }
        Log.d("TorrentService", "streaming hash=$infoHash file=${current.fileName} url=${current.url}")
        return current.url
    }

    /** Stops the current stream, if any; the state goes back to Idle. */
    fun stopStream() {
        session?.close()
        session = null
        mutableState.value = TorrentState.Idle
    }
}
