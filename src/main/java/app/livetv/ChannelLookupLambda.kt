package app.livetv

import app.livetv2.LiveChannel
import kotlinx.coroutines.CoroutineScope

/** The repository's current entry of [channel] (same key), or null when it is no longer listed. */
class ChannelLookupLambda(
    private val repository: LiveTvRepository,
    private val channel: LiveChannel,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> LiveChannel? {
    override suspend fun invoke(scope: CoroutineScope): LiveChannel? =
        repository.channels.value.firstOrNull { it.key == channel.key }
}
