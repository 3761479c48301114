/*
 * Adapts the generic selectFile to Real-Debrid torrent file lists: it matches on each file's
 * display name, treats video extensions as playable and counts missing sizes as zero.
 */
package app.util

import com.sysalin.tv.data.remote.dto.RealDebridTorrentFileDto
import com.sysalin.tv.domain.model.StreamClientResolve

fun findFile(
    files: List<RealDebridTorrentFileDto>,
    resolve: StreamClientResolve,
    seasonOverride: Int?,
    episodeOverride: Int?
): RealDebridTorrentFileDto? = selectFile(
    files = files,
    resolve = resolve,
    seasonOverride = seasonOverride,
    episodeOverride = episodeOverride,
    path = RealDebridTorrentFileDto::displayName,
    isPlayable = { isVideoFile(it.displayName()) },
    size = { it.bytes ?: 0L }
)
