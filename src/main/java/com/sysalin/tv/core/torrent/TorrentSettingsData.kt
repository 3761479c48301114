package com.sysalin.tv.core.torrent

/** The torrent settings: P2P streams allowed (the user agreed), and the stats overlay hidden. */
data class TorrentSettingsData(
    val p2pEnabled: Boolean = false,
    val hideTorrentStats: Boolean = false,
)
