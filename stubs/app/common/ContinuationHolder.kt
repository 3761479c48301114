// Stand-in for the UI toolkit (Compose runtime's BroadcastFrameClock.FrameAwaiter under the renamed package
// app.common), written for this project: a withFrameNanos caller waiting for a frame, its frame callback and
// the continuation that the frame resumes with the callback's result.
package app.common

import kotlin.coroutines.Continuation

class ContinuationHolder(
    @JvmField var callback: ((Long) -> Any?)?,
    @JvmField var continuation: Continuation<Any?>?,
)
