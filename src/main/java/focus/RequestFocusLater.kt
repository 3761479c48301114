package focus

/** Requests focus on [requester] after [frames] frames. */
suspend fun requestFocusLater(frames: Int, requester: b2.z_2) {
    repeat(frames) { androidx.compose.runtime.withFrameNanos { } }
    requester.a()
}
