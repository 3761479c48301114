/*
 * Wraps a retiming job as a suspend block over a CoroutineScope. Invoking it runs
 * SidecarRetimer.retimeCues on the stored cue list and AutoSyncTimelineRetimeResult.
 */
package app.alignment

import androidx.media3.extractor.text.CuesWithTiming

class ResolveSuspendLambda(
    private val initialValues: List<CuesWithTiming>,
    private val sourceIds: AutoSyncTimelineRetimeResult,
    continuation: kotlin.coroutines.Continuation<*>?,
    private val type: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> List<CuesWithTiming> {
    /**
     * Delegates to the no-argument invoke, so running it as a scope block or calling it directly
     * yields the same list.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<CuesWithTiming> = invoke()

    suspend operator fun invoke(): List<CuesWithTiming> {
        return when (type) {
            ARITY_0 -> {
                SidecarRetimer.retimeCues(initialValues, sourceIds)
            }
            else -> {
                SidecarRetimer.retimeCues(initialValues, sourceIds)
            }
        }
    }
    private companion object {
        const val ARITY_0 = 0
    }
}
