package com.sysalin.tv.core.torrent

/** What the torrent engine is doing for the current stream. */
sealed class TorrentState {
    /** No stream. */
    object Idle : TorrentState()

    /** Looking for peers before the first bytes arrive. */
    object Connecting : TorrentState()

    /**
     * Serving the file: [deliveredBytes] of it are ready to play, [loadedBytes] downloaded in
     * all, at [downloadSpeed] bytes a second from [seeds] seeds and [peers] peers.
     */
    data class Streaming(
        val deliveredBytes: Long,
        val loadedBytes: Long,
        val downloadSpeed: Long,
        val seeds: Int,
        val peers: Int,
    ) : TorrentState()

    /** The stream could not start or stopped with [message]. */
    data class Error(val message: String) : TorrentState()
}
