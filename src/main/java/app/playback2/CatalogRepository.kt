package app.playback2

import com.sysalin.tv.data.local.SettingsKeys
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The skip-intro segment repository the player is given (skipIntroRepository): the skippable
 * parts (intro, credits, recap ...) of one episode from Anime Skip, asked only while the profile
 * has Anime Skip turned on and a client ID stored. Answers are kept per episode for the session.
 */
class CatalogRepository(
    private val settings: SettingsKeys,
    private val api: AnimeSkipApi,
) {
    private val cache = HashMap<String, List<SkipInterval>>()

    suspend fun skipIntervals(showName: String, season: Int?, episode: Int?, durationMs: Long?): List<SkipInterval> {
        if (!settings.isEnabled()) return emptyList()
        val clientId = settings.clientId()
        if (clientId.isBlank()) return emptyList()
        val key = "$showName|$season|$episode"
        synchronized(cache) { cache[key] }?.let { return it }
        val intervals = api.findSkipIntervals(clientId, showName, season, episode, durationMs?.takeIf { it > 0L }?.div(1000.0))
        synchronized(cache) { cache[key] = intervals }
        return intervals
    }

    companion object {
        /**
         * [skipIntervals] of the show [text] and episode [count] in the compiled form its frame
         * ([StreamQueryContinuation]) resumes: a first call starts it on a new frame; a resumed frame
         * hands back its result.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun query(repository: CatalogRepository, text: String?, count: Int, continuation: Continuation<Any?>): Any? {
            if (continuation is StreamQueryContinuation && continuation.state and Int.MIN_VALUE != 0) {
                return (continuation.result as Result<Any?>).getOrThrow()
            }
            return suspend { repository.skipIntervals(text.orEmpty(), null, count, null) }
                .startCoroutineUninterceptedOrReturn(StreamQueryContinuation(repository, continuation))
        }
    }
}
