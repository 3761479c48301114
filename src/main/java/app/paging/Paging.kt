package app.paging

/** One page of a cursor-paged pull: its entries and the cursor after them. */
class CursorPage<T>(val entries: List<T>, val nextCursor: Long)

/** Fetches pages of [pageSize] from [initialCursor] on, handing each to [onPage] (entries, next cursor, last page), until a short or unmoved page. */
suspend fun <T> fetchAllPages(
    initialCursor: Long,
    pageSize: Int,
    fetch: suspend (Long, Int) -> CursorPage<T>,
    onPage: suspend (List<T>, Long, Boolean) -> Unit,
) {
    var cursor = initialCursor
    while (true) {
        val page = fetch(cursor, pageSize)
        val last = page.entries.size < pageSize || page.nextCursor == cursor
        onPage(page.entries, page.nextCursor, last)
        if (last) return
        cursor = page.nextCursor
    }
}
