package app.preview

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The preview step SubtitleSuspendTask.runFlow runs for each snapshot of its three readers. */
object PlaybackPreview {
    /**
     * Pick (no file tells how a preview draws): the snapshot [value] becomes [shown]'s value, [generation] counts the
     * snapshots shown and [progress] starts again at 0; the extras, scope, context and token are kept unused.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(
        value: Any?, extras: Map<String, Any?>, scope: CoroutineScope, generation: g1.p1_2, shown: g1.i1_2<*>,
        progress: g1.o1_2, context: Context, token: Long,
    ) {
        (shown as g1.i1_2<Any?>).value = value
        generation.intValue += 1
        progress.floatValue = 0f
    }
}
