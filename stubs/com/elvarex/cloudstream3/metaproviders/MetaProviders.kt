// Stand-in for the extension API library's MyDramaList and Trakt metaproviders (not served from Maven Central):
// only the search-result lambda bodies their mapping functions call, which set the result's poster from the entry.
package com.elvarex.cloudstream3.metaproviders

import com.elvarex.cloudstream3.MovieSearchResponse
import com.elvarex.cloudstream3.TvSeriesSearchResponse

object MyDramaListAPI {
    class MediaSummary(val posterUrl: String?)
    class ShowEpisode(val posterUrl: String?)

    @JvmStatic fun c(summary: MediaSummary, response: MovieSearchResponse): Any { response.posterUrl = summary.posterUrl; return Unit }
    @JvmStatic fun a(show: ShowEpisode, episode: com.elvarex.cloudstream3.Episode): Any { episode.posterUrl = show.posterUrl; return Unit }
    @JvmStatic fun b(summary: MediaSummary, response: TvSeriesSearchResponse): Any { response.posterUrl = summary.posterUrl; return Unit }
}

class TraktProvider {
    class MediaDetails(val posterUrl: String?)

    companion object {
        @JvmStatic fun a(details: MediaDetails, provider: TraktProvider, query: String, response: MovieSearchResponse): Any {
            response.posterUrl = details.posterUrl
            return Unit
        }
        @JvmStatic fun c(details: MediaDetails, provider: TraktProvider, query: String, response: TvSeriesSearchResponse): Any {
            response.posterUrl = details.posterUrl
            return Unit
        }
    }
}
