package p9

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.api.TraktResponse
import com.sysalin.tv.data.remote.dto.trakt.TraktListDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListEntryDto
import com.sysalin.tv.domain.model.TraktListPickerItem

/** The collection editor's Trakt lists source: runs a lists request on [api] and makes picks of its entries. */
class TraktDataSource(private val context: Context, val api: TraktApi) {
    /** A lists request's answer: the reply and its entries. */
    class ListsResponse(val raw: TraktResponse<List<TraktListEntryDto>>) {
        val body: List<TraktListEntryDto>? get() = raw.body
    }

    /** Runs [request], a `suspend () -> TraktResponse` (a Trakt lists call). */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchLists(request: Any): ListsResponse = ListsResponse((request as suspend () -> TraktResponse<List<TraktListEntryDto>>)())

    fun errorMessage(code: Int, message: String): String = "$message (HTTP $code)"

    fun string(resId: Int): String = context.getString(resId)

    /** A pick of [list]; lists without a trakt id are left out. */
    fun toCollection(list: TraktListDto, likeCount: Int?): TraktListPickerItem? {
        val id = list.ids?.trakt ?: return null
        val slug = list.ids.slug ?: id.toString()
        return TraktListPickerItem(id, slug, list.name?.takeIf(String::isNotBlank) ?: slug, list.user?.ids?.slug ?: list.user?.username, list.itemCount)
    }
}
