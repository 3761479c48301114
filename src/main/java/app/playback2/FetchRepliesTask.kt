package app.playback2

import kotlinx.coroutines.CoroutineScope

/** The ids of the title known to kitsu (kind 0) or mal as [id], as [CatalogRepository.fetchRepliesTask] resolves them. */
class FetchRepliesTask(private val kind: Int, private val id: String, private val repository: CatalogRepository) {
    suspend fun invoke(scope: CoroutineScope): ResolvedIds? = repository.fetchRepliesTask(kind, id)
}

val ResolvedIds.malId: String? get() = mal
val ResolvedIds.anilistId: String? get() = anilist
val ResolvedIds.imdbId: String? get() = imdb

typealias BasicEpisode = SkipInterval
