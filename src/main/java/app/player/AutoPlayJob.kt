package app.player

import com.sysalin.tv.domain.model.Stream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The source autoplay StreamsCollector launches at most once per load: plays the first of [streams]
 * (they come in addon order) that autoplay can start ([StreamResolver.matchesAutoPlay]), whose key
 * ([StreamResolver.streamKey]) is not in [skipKeys] and whose height lies within [minHeight]..[maxHeight]
 * where they are set (an unknown height passes), through the session's source pick
 * ([OnSourceStreamSelected]). Nothing plays when none fits. The compiled lambda's continuation and
 * kind (the collector passes null and 1) select nothing else.
 */
internal class AutoPlayJob(
    private val viewModel: PlayerViewModel2,
    private val streams: List<Stream>,
    private val minHeight: Int?,
    private val maxHeight: Int?,
    private val skipKeys: Set<String>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val picked = streams.firstOrNull { stream ->
            StreamResolver.matchesAutoPlay(stream) && StreamResolver.streamKey(stream) !in skipKeys &&
                (stream.height < 0 || ((minHeight == null || stream.height >= minHeight) && (maxHeight == null || stream.height <= maxHeight)))
        } ?: return
        viewModel.sendEvent(OnSourceStreamSelected(picked))
    }
}
