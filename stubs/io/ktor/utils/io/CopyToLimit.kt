// Stand-in for a shortened ktor-io member: io.ktor.utils.io.a is the write step of copyTo(WritableByteChannel, limit),
// written for this project. It writes the buffer to the channel, at most limit - copied bytes, and counts them in copied.
package io.ktor.utils.io

import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import kotlin.jvm.internal.Ref

fun a(limit: Long, copied: Ref.LongRef, channel: WritableByteChannel, buffer: ByteBuffer) {
    val rest = limit - copied.element
    val end = buffer.limit()
    if (rest < buffer.remaining()) buffer.limit(buffer.position() + rest.toInt())
    while (buffer.hasRemaining()) copied.element += channel.write(buffer)
    buffer.limit(end)
}
