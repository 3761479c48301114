/*
 * Waits for an optional delay, then passes a recording request to recordStream with the channel's
 * headers. The untyped list and callback are cast to the types that call expects.
 */
package app.recording

import app.livetv2.LiveChannel
import kotlinx.coroutines.delay

class DelayedFetch(
    val delayMillis: Long,
    val store: LiveTvRecorder,
    val source: LiveTvRecording,
    val seriesId: String,
    val state: LiveChannel,
    val refresh: Boolean,
    val items: List<*>,
    val callback: Function1<*, *>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        // A zero or negative delay skips suspension and calls recordStream at once.
        if (delayMillis > 0) delay(delayMillis)
        store.recordStream(
            source,
            seriesId,
            state.headers,
            refresh,
            items as List<String>,
            callback as Function1<LiveTvRecording, Unit>,
        )
    }
}
