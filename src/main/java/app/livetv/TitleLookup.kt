package app.livetv

import app.livetv2.PlaylistSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore
import kotlin.jvm.internal.Ref

typealias MediaType = com.sysalin.tv.domain.model.ContentType
typealias ContentType = com.sysalin.tv.domain.model.ContentType

/** A title lookup's type: the media type wanted, whether only that type counts, and the lowest score kept. */
data class TypeHint(val type: MediaType, val strict: Boolean, val minScore: Double)
typealias MatchCriteria = TypeHint

/** A title lookup's options: result limit, release year, language, region and original title. */
data class SearchParams(
    val limit: Int = 10, val year: Int? = null, val language: String? = null,
    val region: String? = null, val originalTitle: String? = null,
)
typealias SearchOptions = SearchParams
typealias Entry = SearchParams

/** Set by a lookup when its miss is final (TMDB answered), not a failure to answer. */
class CommentsMode { var conclusive = false }
typealias SearchContext = CommentsMode
typealias SearchResult = Match

/** A cached lookup answer: the matched poster, null until one is loaded. */
class CacheEntry2(var value: String? = null)

/** A guide channel's TMDB poster, looked up by its name; at most [limiter]'s permits run at once. */
class EpgMatcher(val store: ChannelStore) {
    val limiter = Semaphore(3)

    suspend fun lookup(channelName: String, xmltvId: String, config: SearchParams, hint: TypeHint, source: String): String? =
        store.search(channelName, hint, config, CommentsMode())?.poster
}

/** Told of each timed fetch's result. */
fun interface FetchCallback { fun onResult(result: ChannelFetchResult) }

/** The playlist sources read by a timed fetch, with the language asked for. */
class ChannelFetchResult(val sources: List<PlaylistSource>, val language: String)

/** Reads the store's playlist sources, hands them to [callback] and raises [gained]. */
class TimedFetchBlock(
    private val loader: ChannelStore, private val lang: String,
    private val callback: FetchCallback, private val gained: Ref.BooleanRef,
) {
    suspend operator fun invoke(scope: CoroutineScope): ChannelFetchResult =
        ChannelFetchResult(loader.sources.first(), lang).also { callback.onResult(it); gained.element = true }
}
