package com.sysalin.engine

import java.net.URI

/** Host of the engine's merged lambda bodies; only the member [SysalinEngineThunk] calls. */
object SysalinEngine {
    /** CompletionHandler kind 14: the bytes read so far, [offset] and this [chunk] (pick). */
    @JvmStatic
    fun onBytes(offset: Long?, chunk: ByteArray): Long = (offset ?: 0L) + chunk.size
    fun elapsedSince(start: Long, now: Long): Long = now - start
    /** Kind 0 of [SysalinEngineThunk]: a log message naming the address and timeout (pick). */
    @JvmStatic
    fun y(uri: URI, timeoutMillis: Long): Any = "Connecting to $uri (timeout $timeoutMillis ms)"

    /** app.player.MatchComparator kinds 8-10: whether [id] is the number [text] names (pick: the caller tells only a
     *  nullable number and a text, and the comparator's other kinds match ids). */
    @JvmStatic
    fun m(id: Long?, text: String?): Boolean = id != null && id.toString() == text
    @JvmStatic
    fun k(id: Long?, text: String?): Boolean = m(id, text)
    @JvmStatic
    fun f(id: Long?, text: String?): Boolean = m(id, text)
}
