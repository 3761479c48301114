/*
 * Successful stream result holding one Stream, printed as Success(stream=...).
 */
package app.util

import com.sysalin.tv.domain.model.Stream

data class StreamSuccess(
    val stream: Stream
) : StreamResult() {
    override fun toString(): String = "Success(stream=$stream)"
}
