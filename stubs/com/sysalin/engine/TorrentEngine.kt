// Stands in for the native torrent engine (peer-to-peer download and the local streaming server).
// A plain stand-in: a torrent is a directory of files named by its info hash under the download
// directory; "downloading" it serves the chosen file over HTTP on 127.0.0.1 with byte ranges and
// reports it as fully downloaded.
package com.sysalin.engine

import java.io.File
import java.io.IOException
import stubserver.MediaFileServer

class TorrentEngine(private val downloadDir: File) {
    data class Stats(
        val deliveredBytes: Long,
        val loadedBytes: Long,
        val bytesPerSecond: Long,
        val seeds: Int,
        val peers: Int,
    )

    class Session internal constructor(
        private val server: MediaFileServer,
        val url: String,
        val fileName: String,
        private val size: Long,
    ) {
        fun onProgress(listener: (Stats) -> Unit) = listener(Stats(size, size, 0L, 1, 1))

        fun close() = server.stop()
    }

    /**
     * Opens file [fileIdx] (in name order) of the torrent [infoHash], or its largest file when
     * null. Throws IOException when the torrent or the file is not there.
     */
    fun open(infoHash: String, fileIdx: Int?, trackers: List<String>): Session {
        val dir = File(downloadDir, infoHash)
        val files = dir.walkTopDown().filter { it.isFile }.sortedBy { it.relativeTo(dir).path }.toList()
        if (files.isEmpty()) throw IOException("Torrent $infoHash has no peers")
        val file = if (fileIdx != null) {
            files.getOrNull(fileIdx) ?: throw IOException("Torrent $infoHash has no file $fileIdx")
        } else {
            files.maxBy { it.length() }
        }
        val server = MediaFileServer().start() as MediaFileServer
        val url = server.put("/stream/" + file.name.replace(' ', '_'), file.readBytes())
        return Session(server, url, file.name, file.length())
    }
}
