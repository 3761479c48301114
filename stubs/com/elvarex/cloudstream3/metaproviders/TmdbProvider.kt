// Stand-in for the extension API library's TMDB metaprovider (not served from Maven Central): the mapping lambda bodies,
// which set the result's poster from the TMDB entry's image path.
package com.elvarex.cloudstream3.metaproviders

import com.elvarex.cloudstream3.Episode
import com.elvarex.cloudstream3.MovieSearchResponse
import com.elvarex.cloudstream3.TvSeriesSearchResponse
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import com.uwetrottmann.tmdb2.entities.TvEpisode

class TmdbProvider {
    companion object {
        private fun imageUrl(path: String?) = path?.let { "https://image.tmdb.org/t/p/w500/" + it.removePrefix("/") }
        @JvmStatic fun a(episode: TvEpisode, provider: TmdbProvider, result: Episode): Any { result.posterUrl = imageUrl(episode.still_path); return Unit }
        @JvmStatic fun b(movie: BaseMovie, provider: TmdbProvider, result: MovieSearchResponse): Any { result.posterUrl = imageUrl(movie.poster_path); return Unit }
        @JvmStatic fun c(show: BaseTvShow, provider: TmdbProvider, result: TvSeriesSearchResponse): Any { result.posterUrl = imageUrl(show.poster_path); return Unit }
    }
}
