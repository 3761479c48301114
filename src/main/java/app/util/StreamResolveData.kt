package app.util

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamClientResolve

/**
 * What a debrid resolver needs to add a stream's torrent: the addon's own resolve data, or one made
 * from the stream's hash, file index, magnet and file name.
 */
internal fun Stream.resolveData(): StreamClientResolve = clientResolve ?: StreamClientResolve(
    infoHash = effectiveInfoHash,
    fileIdx = effectiveFileIdx,
    magnetUri = torrentMagnetUri(),
    filename = behaviorHints?.filename,
)

/** The magnet to add: the resolve data's own, else one made from its info hash; null with neither. */
internal fun StreamClientResolve.magnet(): String? = magnetUri?.takeIf { it.isNotBlank() }
    ?: infoHash?.trim()?.takeIf { it.isNotBlank() }?.let { "magnet:?xt=urn:btih:$it" }
