package p9

import com.sysalin.tv.data.remote.api.TraktResponse
import com.sysalin.tv.data.remote.dto.trakt.TraktListEntryDto
import kotlin.coroutines.Continuation

/** The Trakt list search request of [query], page [page], in its compiled lambda form (continuation unused). */
class SearchLambda(
    private val source: TraktDataSource,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val page: Int,
) : suspend () -> TraktResponse<List<TraktListEntryDto>> {
    override suspend fun invoke(): TraktResponse<List<TraktListEntryDto>> = source.api.searchLists(query, page)
}
