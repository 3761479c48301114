package loader

import app.tmdb.MetaRepository
import app.tmdb.TmdbMetadataUtils
import com.sysalin.tv.data.remote.api.TmdbCollectionPart
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A TMDB collection's parts as movie cards, in the given order: the localized title, or the English
 * part's title when the localized one needs it. Pick: images are the parts' own paths; [language],
 * [repository] and the image language chain are kept unused.
 */
class CollectionItemsLoader(
    private val parts: List<TmdbCollectionPart>,
    private val englishParts: Map<Int, TmdbCollectionPart>,
    private val language: String,
    private val repository: MetaRepository,
    private val languageChain: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> List<Any?> {
    override suspend fun invoke(scope: CoroutineScope): List<Any?> = parts.mapNotNull { p ->
        val english = englishParts[p.id]
        val title = p.title?.takeIf { !TmdbMetadataUtils.needsEnglishFallback(it) } ?: english?.title?.takeIf(String::isNotBlank)
            ?: p.title?.takeIf(String::isNotBlank) ?: p.originalTitle?.takeIf(String::isNotBlank) ?: return@mapNotNull null
        MetaPreview(
            id = "tmdb:${p.id}", type = ContentType.MOVIE, name = title,
            poster = MetaRepository.imageUrl(p.posterPath, "w342"), background = MetaRepository.imageUrl(p.backdropPath, "w1280"),
            description = p.overview?.takeIf(String::isNotBlank) ?: english?.overview?.takeIf(String::isNotBlank),
            releaseInfo = p.releaseDate?.take(4)?.takeIf { it.length == 4 },
            imdbRating = p.voteAverage?.takeIf { it > 0.0 }?.toFloat(),
        )
    }
}
