package app.playback

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.upstream.DefaultAllocator

/** The player's buffer from the buffer settings: durations, back buffer and a byte target, on the given allocator. */
class CustomLoadControl(
    minBufferMs: Int,
    maxBufferMs: Int,
    bufferForPlaybackMs: Int,
    bufferForPlaybackAfterRebufferMs: Int,
    val backBufferMs: Int,
    val targetBytes: Long,
    allocator: DefaultAllocator,
) : DefaultLoadControl(
    allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs,
    targetBytes.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), true, backBufferMs, true,
)
