package app.playback2

import app.library.ActionDto
import app.library.DispatchRequest
import app.library.MediaType
import app.library.ProviderStep
import app.library.SourceKey
import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * The Trakt scrobbler: sends the player's start, pause and stop to Trakt while signed in. The answer
 * is the action Trakt recorded ("start", "pause", or "scrobble" when a stop counted as watched); a
 * 409 means the item was just scrobbled, which counts as "scrobble". Signed out, nothing is sent
 * and the answer is null.
 */
class EpisodeSyncRepository(
    private val api: TraktApi,
    private val authDataStore: PerformanceSettings,
) : ProviderStep {
    override fun getSourceKey(): SourceKey = SourceKey.TRAKT

    /**
     * The show's watched episodes in the last 100 of the account's history ([ShowSyncContinuation] resumes it);
     * [ids] match by Trakt id, else IMDb id. Signed out, none.
     */
    @Suppress("UNCHECKED_CAST")
    fun syncShow(ids: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is ShowSyncContinuation && continuation.resumeState and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        val show = ids as TraktIdsDto
        return suspend {
            val token = authDataStore.current().accessToken
            if (token == null) emptyList() else api.getHistory(token, 1, 100).body.orEmpty().filter {
                val item = it.show?.ids
                item != null && (show.trakt != null && item.trakt == show.trakt || show.imdb != null && item.imdb == show.imdb)
            }
        }.startCoroutineUninterceptedOrReturn(ShowSyncContinuation(this, continuation))
    }

    override suspend fun dispatch(actiondto: ActionDto, dispatchrequest: DispatchRequest): Any? {
        val token = authDataStore.current().accessToken ?: return null
        val response = api.scrobble(token, actiondto.value, bodyOf(dispatchrequest), dispatchrequest.progress.coerceIn(0.0, 100.0))
        return when {
            response.code() == 409 -> "scrobble"
            response.isSuccessful -> response.body?.get("action")?.jsonPrimitive?.content ?: actiondto.value
            else -> throw IllegalStateException("Trakt scrobble ${actiondto.value} failed: HTTP ${response.code()}")
        }
    }

    companion object {
        /** A movie with its ids, or a show with its ids and the episode's season and number. */
        @JvmStatic
        fun bodyOf(request: DispatchRequest): JsonObject {
            val media = request.ids
            val ids = buildJsonObject {
                media.imdbId?.let { put("imdb", it) }
                media.tmdbId?.let { put("tmdb", it) }
            }
            return if (media.mediaType == MediaType.MOVIE) {
                buildJsonObject {
                    putJsonObject("movie") {
                        media.title?.let { put("title", it) }
                        put("ids", ids)
                    }
                }
            } else {
                buildJsonObject {
                    putJsonObject("show") {
                        media.title?.let { put("title", it) }
                        put("ids", ids)
                    }
                    putJsonObject("episode") {
                        put("season", JsonPrimitive(media.seasonNumber))
                        put("number", JsonPrimitive(media.episodeNumber))
                    }
                }
            }
        }
    }
}
