/*
 * Holds an optional media3 Allocation alongside a ByteBuffer, with no behavior of its own.
 */
package app.player

import androidx.media3.exoplayer.upstream.Allocation
import java.nio.ByteBuffer

class AllocationBuffer(
    val allocation: Allocation?,
    val byteBuffer: ByteBuffer
)
