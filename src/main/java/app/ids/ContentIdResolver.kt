package app.ids

import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto

/** Works out the content id a Trakt item is shown and played under. */
object ContentIdResolver {
    /**
     * An IMDb id ("tt...") is the content id when the item has one; else [contentId] ("trakt:<n>" or the
     * slug); else "tmdb:<n>"; else blank.
     */
    fun resolve(contentId: String?, ids: TraktIdsDto?): String {
        ids?.imdb?.takeIf { it.startsWith("tt") }?.let { return it }
        contentId?.takeIf { it.isNotBlank() }?.let { return it }
        ids?.tmdb?.let { return "tmdb:$it" }
        return ""
    }
}
