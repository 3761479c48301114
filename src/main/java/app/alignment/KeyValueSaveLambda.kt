package app.alignment

import androidx.media3.extractor.text.CuesWithTiming
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Decodes a subtitle body (kind 0): its cues by start, none for an unsupported format. */
class KeyValueSaveLambda(
    val kind: Int,
    val body: String,
    val url: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> List<CuesWithTiming> {
    override suspend fun invoke(scope: CoroutineScope): List<CuesWithTiming> {
        if (kind != 0) throw IllegalArgumentException("KeyValueSaveLambda kind $kind")
        return AlignmentScheduler.parse(body, url)
    }
}
