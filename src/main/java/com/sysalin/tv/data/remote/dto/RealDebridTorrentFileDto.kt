package com.sysalin.tv.data.remote.dto

import kotlinx.serialization.Serializable

/** One file of a Real-Debrid torrent (the "files" of torrents/info); the path starts with "/". */
@Serializable
data class RealDebridTorrentFileDto(
    val id: Long,
    val path: String? = null,
    val bytes: Long? = null,
) {
    /** The path the file selection matches names and episode numbers against. */
    fun displayName(): String = path.orEmpty()
}
