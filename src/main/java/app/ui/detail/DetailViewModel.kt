package app.ui.detail

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.LibraryRepository
import app.flow.WatchProgressRepository
import app.playback2.EpisodeRatingsRepository
import app.playback2.MetaRepository
import app.playback2.PrivaViaRepository
import app.playback2.TraktRelatedRepository
import app.tmdb.TmdbIdService
import app.tmdb.TmdbEnrichment
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PrivaViaRatingsResult
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.TraktCommentReview
import trakt.TraktCommentsRepository
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import java.net.URLDecoder
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.NetworkResult

/**
 * What the details screen shows: the item ([meta], TMDB-enriched when TMDB is on), its seasons and
 * the episodes of [selectedSeason] with their ratings, whether it is in the library, and the
 * latest watch progress of the item.
 */
data class DetailUiState(
    val meta: Meta? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val seasons: List<Int> = emptyList(),
    val selectedSeason: Int? = null,
    val episodes: List<Video> = emptyList(),
    val episodeRatings: Map<Pair<Int, Int>, Double> = emptyMap(),
    val inLibrary: Boolean = false,
    val inCollection: Boolean = false,
    val libraryPending: Boolean = false,
    val progress: WatchProgress? = null,
    val ratings: PrivaViaRatingsResult? = null,
    val related: List<MetaPreview> = emptyList(),
    val contentType: ContentType2 = ContentType2.TITLE,
    val selectedEpisode: Int? = null,
    val comments: List<TraktCommentReview> = emptyList(),
    val currentCommentsPage: Int = 0,
    val totalCommentsPages: Int = 0,
    val selectedComment: TraktCommentReview? = null,
    val isLoadingComments: Boolean = false,
    val isLoadingMoreComments: Boolean = false,
    val commentsError: String? = null,
    val episodeProgress: Map<Pair<Int, Int>, WatchProgress> = emptyMap(),
    val watchedEpisodes: Set<Pair<Int, Int>> = emptySet(),
    val detailImdbRatingsVisibility: com.sysalin.tv.domain.model.DetailImdbRatingsVisibility = com.sysalin.tv.domain.model.DetailImdbRatingsVisibility.SHOW_ALL,
    val episodeOptionsOverlayStyle: com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle = com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle.POPUP,
    val homeImdbRatingsVisibility: com.sysalin.tv.domain.model.HomeImdbRatingsVisibility = com.sysalin.tv.domain.model.HomeImdbRatingsVisibility.SHOW_ALL,
    // Shuffle play on the details screen (ShuffleStateLambda): the defaults, this show's settings, no pick possible, and the button.
    val shuffleDefaults: com.sysalin.tv.domain.model.EpisodeShuffleSettings? = null,
    val shuffleSettings: com.sysalin.tv.domain.model.EpisodeShuffleSettings? = null,
    val shuffleUnavailable: Boolean = false,
    val nextToWatch: com.sysalin.tv.domain.model.NextToWatch? = null,
    /** The library's list picker is open for the item just added (ToggleLibraryEntryLambda). */
    val libraryListPicker: Boolean = false,
    /** Video ids whose watched state is being written. */
    val episodeIdsUpdating: Set<String> = emptySet(),
    // What LibraryStateUpdater collects: the library source, the personal lists and which hold the item, the seasons'
    // and episodes' loading, the episode comments, the watch progress by content id and the shown ids.
    val librarySourceMode: com.sysalin.tv.domain.model.LibrarySourceMode? = null,
    val libraryListTabs: List<com.sysalin.tv.domain.model.LibraryListTab> = emptyList(),
    val listMembership: Map<String, Boolean> = emptyMap(),
    val isLoadingSeasons: Boolean = false,
    val selectedEpisodeIndex: Int = 0,
    val isLoadingEpisodes: Boolean = false,
    val isEpisodesFocused: Boolean = false,
    val episodesError: String? = null,
    val episodeComments: List<TraktCommentReview>? = null,
    val watchProgressMap: Map<*, *> = emptyMap<Any?, Any?>(),
    val shownIds: Set<*> = emptySet<Any?>(),
) {
    /** The watched episodes a shuffle pick leaves out, and the progress by video id it reads. */
    val selectedTarget: Set<Pair<Int, Int>> get() = watchedEpisodes
    val shufflePointer: Map<String, WatchProgress> get() = episodeProgress.values.associateBy { it.videoId }
    /** A comments panel other than the title's is open. */
    val isPanelOpen: Boolean get() = contentType != ContentType2.TITLE
    /** The comment overlay is open. */
    val isOverlayOpen: Boolean get() = selectedComment != null
    /** The item's meta is loaded; enabled while no error stands (PlayerSideEffects kind 5). */
    val isLoaded: Boolean get() = !isLoading && meta != null
    val isEnabled: Boolean get() = error == null
}

/**
 * The details screen of one item (route arguments itemId, itemType, addonBaseUrl): the meta from
 * the addons (the listing addon first), enriched with TMDB ([enrichMetaWithTmdb]), then seasons,
 * episodes and episode ratings; the PrivaVia ratings (the sources and order the PrivaVia settings
 * choose) and the Trakt related titles when those services are given.
 */
class DetailViewModel @JvmOverloads constructor(
    val context: Context,
    val metaRepository: MetaRepository,
    val tmdbMetadataService: app.tmdb.MetaRepository,
    val tmdbIds: TmdbIdService,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val episodeRatingsRepository: EpisodeRatingsRepository,
    val libraryRepository: LibraryRepository,
    val progressRepository: WatchProgressRepository,
    savedStateHandle: SavedStateHandle,
    val privaViaRepository: PrivaViaRepository? = null,
    val relatedRepository: TraktRelatedRepository? = null,
    val commentsRepository: TraktCommentsRepository? = null,
    val shuffleStore: com.sysalin.tv.data.local.ShuffleStore? = null,
    val traktSettings: com.sysalin.tv.data.local.ListSettingsEntity? = null,
) : ViewModel() {
    val itemId: String = decode(savedStateHandle.get<String>("itemId").orEmpty())

    /** The progress repository, under the name the season progress flow reads. */
    val dataSource: WatchProgressRepository get() = progressRepository
    val itemType: String = decode(savedStateHandle.get<String>("itemType").orEmpty())
    val addonBaseUrl: String? = savedStateHandle.get<String>("addonBaseUrl")?.let(::decode)?.takeIf { it.isNotBlank() }

    /** The item's id and type as the comments source asks for them. */
    val sourceId: String get() = itemId
    val sourceType: String get() = itemType

    /** The Trakt comments (only asked for once comments were loaded, so only when given). */
    val commentsSource: TraktCommentsRepository
        get() = checkNotNull(commentsRepository) { "No Trakt comments source" }

    val _uiState = MutableStateFlow(DetailUiState())
    /** The details screen's shuffle picks; one session per screen, so a pick stays until it is cleared. */
    val shuffle = com.sysalin.tv.domain.model.EpisodeShuffle()
    val shuffleEpoch: String = java.util.UUID.randomUUID().toString()
    /** With the shuffle store given, the state takes this show's shuffle settings and pick (ShuffleStateLambda). */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val uiState: StateFlow<DetailUiState> = shuffleStore?.let { store ->
        kotlinx.coroutines.flow.combine(_uiState, profileManager.activeProfileId.flatMapLatest(store::preferencesFlow),
            progressRepository.watchState.map { it.values.toList() }, app.player.ShuffleStateLambda(1, this))
            .map { it as DetailUiState }.stateIn(viewModelScope, SharingStarted.Eagerly, _uiState.value)
    } ?: _uiState.asStateFlow()
    val state: StateFlow<DetailUiState> get() = uiState
    val mutableUiState: MutableStateFlow<DetailUiState> get() = _uiState

    var metaJob: Job? = null

    /** The library entry the list picker was opened for (ToggleLibraryEntryLambda). */
    var pendingInput: com.sysalin.tv.domain.model.LibraryEntryInput? = null

    /** The library entry of [meta], with this screen's addon. */
    fun buildInput(meta: Meta) = com.sysalin.tv.domain.model.LibraryEntryInput(
        meta.id, meta.apiType, meta.name, meta.poster, meta.posterShape, meta.background, meta.description,
        meta.releaseInfo, meta.imdbRating, meta.genres, addonBaseUrl, meta.logo,
    )

    /** Shows [message] as a toast; pick: errors show longer. */
    fun showMessage(message: String, isError: Boolean) =
        android.widget.Toast.makeText(context, message, if (isError) android.widget.Toast.LENGTH_LONG else android.widget.Toast.LENGTH_SHORT).show()

    val application: Context get() = context

    /** Where a related title's click goes (DetailEventHandler kind 10); the route sets its action. */
    val previewActions = DetailPreviewActions()

    init {
        refreshMeta()
        viewModelScope.launch {
            libraryRepository.isInLibrary(itemId, itemType).collect { inLibrary -> _uiState.update { it.copy(inLibrary = inLibrary) } }
        }
        viewModelScope.launch {
            progressRepository.watchState.collect { map ->
                _uiState.update { it.copy(progress = map[itemId]) }
                LibraryStateUpdater(4, this@DetailViewModel).update(map)
            }
        }
    }

    /** Loads the item again. */
    fun refreshMeta() {
        metaJob?.cancel()
        metaJob = viewModelScope.launch { loadMeta() }
    }

    /**
     * The meta of the item; an addon error (or no addon with it) shows its message. The
     * enrichment, seasons and ratings follow; a failed TMDB or ratings lookup leaves the addon's
     * data as it is.
     */
    suspend fun loadMeta() {
        _uiState.update { it.copy(isLoading = true, error = null) }
        val result = metaRepository.watchLists(itemType, itemId, addonBaseUrl).first { it !is NetworkResult.Loading }
        if (result !is NetworkResult.Success) {
            val message = (result as? NetworkResult.Error)?.message ?: context.getString(R.string.error_unknown)
            _uiState.update { it.copy(isLoading = false, error = message) }
            return
        }
        val meta = enrichMetaWithTmdb(result.data)
        val seasons = seasonsOf(meta.videos)
        val season = seasons.firstOrNull()
        _uiState.update {
            it.copy(meta = meta, isLoading = false, seasons = seasons, selectedSeason = season, episodes = episodesOf(meta.videos, season))
        }
        // The next episode needs the meta too: progress that came first (LibraryStateUpdater kind 4) is worked out now.
        updateNextUpEpisode()
        updatePlayButtonState()
        viewModelScope.launch { loadRatingsAndRelated(meta) }
        viewModelScope.launch { loadEpisodeProgress() }
        if (commentsRepository != null) viewModelScope.launch { loadComments(meta, forceRefresh = false) }
        if (seasons.isNotEmpty()) {
            val ratings = try {
                episodeRatingsRepository.loadEpisodeRatings(meta.imdbId ?: meta.id, tmdbIdOf(meta.id))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyMap()
            }
            _uiState.update { it.copy(episodeRatings = ratings) }
        }
    }

    /**
     * The PrivaVia ratings and the Trakt related titles of [meta]; either left out when its service
     * is not given, is switched off or fails.
     */
    suspend fun loadRatingsAndRelated(meta: Meta) {
        val ratings = privaViaRepository?.let { repository ->
            try {
                repository.fetchRatings(meta, meta.imdbId ?: meta.id, itemType)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
        _uiState.update { it.copy(ratings = ratings) }
        val related = relatedRepository?.let { repository ->
            try {
                repository.fetchRelated(meta, addonBaseUrl.orEmpty(), itemType)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
        }.orEmpty()
        _uiState.update { it.copy(related = related) }
    }

    /**
     * The first page of Trakt comments on [meta] (the title, or the selected episode when the
     * comments are on the episode); a failed load shows the comments error and keeps no comments.
     * Nothing is asked for while the Trakt comments choice is off.
     */
    suspend fun loadComments(meta: Meta, forceRefresh: Boolean) {
        val source = commentsRepository ?: return
        if (traktSettings?.commentsVisible?.first() == false) return
        _uiState.update { if (it.meta?.id != meta.id) it else it.copy(isLoadingComments = true, commentsError = null) }
        try {
            val state = _uiState.value
            val episode = if (state.contentType == ContentType2.EPISODE) findEpisode(meta, state.selectedSeason, state.selectedEpisode) else null
            val page = source.loadComments(meta, sourceId, sourceType, episode, 1, forceRefresh)
            _uiState.update {
                if (it.meta?.id != meta.id) it
                else it.copy(comments = page.items, currentCommentsPage = page.currentPage, totalCommentsPages = page.pageCount,
                    selectedComment = null, isLoadingComments = false, commentsError = null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _uiState.update {
                if (it.meta?.id != meta.id) it
                else it.copy(comments = emptyList(), isLoadingComments = false, commentsError = context.getString(R.string.detail_comments_error))
            }
        }
    }

    /** The next page of comments, added after those shown; nothing while a page loads or after the last. */
    fun loadNextCommentsPage() {
        val state = _uiState.value
        val meta = state.meta ?: return
        if (state.isLoadingMoreComments || state.isLoadingComments || state.currentCommentsPage >= state.totalCommentsPages) return
        viewModelScope.launch { loadMoreComments(meta, state.currentCommentsPage + 1, false, null, null) }
    }

    /** Comments on the title or on [episode] of the selected season ([ContentType2.EPISODE]); reloads them. */
    fun selectComments(mode: ContentType2, episode: Int? = null) {
        _uiState.update { it.copy(contentType = mode, selectedEpisode = episode ?: it.selectedEpisode) }
        val meta = _uiState.value.meta ?: return
        viewModelScope.launch { loadComments(meta, forceRefresh = false) }
    }

    /** Selects [comment] (a spoiler shows once selected). */
    fun selectComment(comment: TraktCommentReview) {
        _uiState.update { it.copy(selectedComment = comment) }
    }

    /** Moves the selected comment [direction] places through the loaded comments, stopping at either end. */
    fun advanceComment(direction: Int) {
        _uiState.update { state ->
            val index = state.comments.indexOfFirst { it.id == state.selectedComment?.id }
            if (index < 0) state else state.copy(selectedComment = state.comments[(index + direction).coerceIn(0, state.comments.lastIndex)])
        }
    }

    /** The episode [episode] of [season] among [meta]'s videos. */
    fun findEpisode(meta: Meta, season: Int?, episode: Int?): Video? =
        if (season == null || episode == null) null else meta.videos.firstOrNull { it.season == season && it.episode == episode }

    /** Shows the episodes of [season]. */
    fun selectSeason(season: Int) {
        _uiState.update { state ->
            val videos = state.meta?.videos.orEmpty()
            state.copy(selectedSeason = season, episodes = episodesOf(videos, season))
        }
    }

    /**
     * The screen's events: a season chosen, the comments of the title or of an episode, a comment
     * chosen, stepped through or closed (the comment overlay), an episode's watched mark switched,
     * a season (or every season before one, specials not counted) marked watched or unwatched.
     */
    fun onEvent(event: CatalogItem) {
        when (event) {
            is SeasonSelectedEvent -> selectSeason(event.season)
            is OnCommentsModeSelected -> selectComments(event.mode)
            is CommentsEpisodeSelected -> selectComments(ContentType2.EPISODE, event.video.episode)
            is CommentSelected -> selectComment(event.review)
            is CommentOverlayAdvanceEvent -> advanceComment(event.direction)
            CatalogRowsHolder -> _uiState.update { it.copy(selectedComment = null) }
            app.detail.ClosePanel -> selectComments(ContentType2.TITLE)
            is OnToggleEpisodeWatched -> {
                val key = keyOf(event.video) ?: return
                setWatched(listOf(event.video), key !in _uiState.value.watchedEpisodes)
            }
            is MarkSeasonWatchedEvent -> setWatched(videosOf { it == event.season }, true)
            is MarkSeasonUnwatched -> setWatched(videosOf { it == event.season }, false)
            is MarkPreviousSeasonsWatched -> setWatched(videosOf { it in 1 until event.season }, true)
        }
    }

    /** The numbered episodes of the seasons [seasons] accepts. */
    private fun videosOf(seasons: (Int) -> Boolean): List<Video> =
        _uiState.value.meta?.videos.orEmpty().filter { video -> video.season?.let(seasons) == true && video.episode != null }

    /**
     * Saves [videos] as watched through in the watch progress of the active profile (or removes
     * their progress, and unmarks them in the watched items, WatchStateActionLambda kind 1), then
     * reads the episodes' progress back; the watched items follow the account when signed in.
     */
    fun setWatched(videos: List<Video>, watched: Boolean) {
        val meta = _uiState.value.meta ?: return
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            // One millisecond apart, so the last of them is the latest progress (the next episode follows it).
            for ((index, video) in videos.withIndex()) {
                val season = video.season ?: continue
                val episode = video.episode ?: continue
                if (!watched) {
                    (progressRepository as? app.playback2.ProgressRepositoryImpl)?.removeEpisodeProgress(itemId, video.id, season)
                    continue
                }
                progressRepository.upsert(buildEpisodeProgress(meta, video, now + index), syncRemote = true)
            }
            if (!watched) (progressRepository as? app.playback2.ProgressRepositoryImpl)?.watchedSync?.get()?.let { sync ->
                app.catalog.WatchStateActionLambda(1, profileManager.activeProfileId.value, null, null, sync,
                    videos.mapNotNull { keyOf(it) }, itemId, 0, 0, null).invokeSuspend()
            }
            loadEpisodeProgress()
        }
    }

    /** [video] of [meta] watched through at [now], as the progress of this item. */
    fun buildEpisodeProgress(meta: Meta, video: Video, now: Long = System.currentTimeMillis()): WatchProgress =
        WatchProgress(
            contentId = itemId, contentType = itemType, name = meta.name, poster = meta.poster,
            videoId = video.id, season = video.season, episode = video.episode, episodeTitle = video.title,
            lastWatched = now, progressPercent = 100f,
        )

    /** Episode keys (season, episode) with a watched / unwatched toggle on its way (WatchStateActionLambda kind 3). */
    val pendingWatchedEpisodes: MutableSet<Pair<Int, Int>> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val pendingUnwatchedEpisodes: MutableSet<Pair<Int, Int>> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** The progress of this item's episodes (season to episode) and which of them are watched through. */
    suspend fun loadEpisodeProgress() {
        val entries = (progressRepository as? app.playback2.ProgressRepositoryImpl)?.getAll() ?: return
        val progress = entries.filter { it.contentId == itemId }
            .mapNotNull { entry -> keyOf(entry.season, entry.episode)?.let { it to entry } }
            .toMap()
        _uiState.update { state ->
            state.copy(episodeProgress = progress, watchedEpisodes = progress.filterValues { it.isCompleted() }.keys)
        }
    }

    private fun keyOf(video: Video): Pair<Int, Int>? = keyOf(video.season, video.episode)

    private fun keyOf(season: Int?, episode: Int?): Pair<Int, Int>? =
        if (season != null && episode != null) season to episode else null

    /**
     * [meta] with the TMDB details in the TMDB language, as far as the TMDB settings allow; [meta]
     * itself when TMDB is off, the title has no TMDB id, or the lookup fails.
     */
    suspend fun enrichMetaWithTmdb(meta: Meta): Meta {
        val settings = tmdbSettingsDataStore.settings.first()
        if (!settings.enabled) return meta
        return try {
            val mediaType = if (meta.type == ContentType.MOVIE) "movie" else "tv"
            val tmdbId = tmdbIdOf(meta.id)
                ?: (meta.imdbId ?: meta.id.takeIf { it.startsWith("tt") }?.substringBefore(':'))
                    ?.let { tmdbIds.lookupTmdbId(it, mediaType, settings.language) }
                ?: return meta
            val type = if (meta.type == ContentType.MOVIE) ContentType.MOVIE else ContentType.SERIES
            val enrichment = tmdbMetadataService.fetchEnrichment(tmdbId, type, settings.language) ?: return meta
            applyEnrichment(meta, enrichment, settings)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            meta
        }
    }

    private fun applyEnrichment(meta: Meta, enrichment: TmdbEnrichment, settings: TmdbSettings): Meta {
        var result = meta
        if (settings.useArtwork) {
            result = result.copy(
                poster = enrichment.poster ?: result.poster,
                background = enrichment.backdrop ?: result.background,
                logo = enrichment.logo ?: result.logo,
            )
        }
        if (settings.useBasicInfo) {
            result = result.copy(
                name = enrichment.localizedTitle ?: result.name,
                description = enrichment.description ?: result.description,
                genres = if (enrichment.genres.isEmpty()) result.genres else enrichment.genres.map { it.toString() },
                releaseInfo = enrichment.releaseInfo ?: result.releaseInfo,
            )
        }
        if (settings.useDetails) {
            result = result.copy(
                runtime = enrichment.runtimeMinutes?.toString() ?: result.runtime,
                status = enrichment.status ?: result.status,
                ageRating = enrichment.ageRating ?: result.ageRating,
                language = enrichment.language ?: result.language,
                country = enrichment.countries?.joinToString(", ") ?: result.country,
            )
        }
        if (settings.useCredits) {
            val cast = enrichment.castMembers.filterIsInstance<MetaCastMember>()
            result = result.copy(
                cast = cast.ifEmpty { result.cast },
                director = enrichment.director.map { it.toString() }.ifEmpty { result.director.orEmpty() }.takeIf { it.isNotEmpty() },
            )
        }
        if (settings.useProductions) {
            result = result.copy(productionCompanies = enrichment.productionCompanies.filterIsInstance<MetaCompany>().ifEmpty { result.productionCompanies })
        }
        if (settings.useNetworks) {
            result = result.copy(networks = enrichment.networks.filterIsInstance<MetaCompany>().ifEmpty { result.networks })
        }
        if (settings.useTrailers) {
            result = result.copy(trailers = enrichment.trailers.filterIsInstance<MetaTrailer>().ifEmpty { result.trailers })
        }
        return result
    }

    // LibraryStateUpdater: the settings, the library state and the season loading it sets.
    var localSettings: com.sysalin.tv.data.local.MoreLikeThisSource? = null
    var isInLibrary: Boolean = false
    var isCollection: Boolean = false
    var seasonJob: Job? = null

    /** The profiles the watch progress is kept for. */
    val profileManager: app.progress.ProfileManager
        get() = (progressRepository as app.playback2.ProgressRepositoryImpl).profileManager

    fun cancelSeasonLoading() {
        seasonJob?.cancel()
        seasonJob = null
    }

    /**
     * The seasons of [meta] and the episodes of the selected season (the first when it is not one of them);
     * [forceRefresh] reads the episodes' progress back as well.
     */
    fun loadSeasons(meta: Meta, forceRefresh: Boolean) {
        cancelSeasonLoading()
        seasonJob = viewModelScope.launch {
            val seasons = seasonsOf(meta.videos)
            val season = _uiState.value.selectedSeason?.takeIf { it in seasons } ?: seasons.firstOrNull()
            _uiState.update {
                it.copy(seasons = seasons, selectedSeason = season, episodes = episodesOf(meta.videos, season), isLoadingSeasons = false)
            }
            if (forceRefresh) loadEpisodeProgress()
        }
    }

    /** Marks this item's episodes that [progressMap] holds as watched through as watched, while [profileId] is active. */
    fun markCompletedEpisodes(profileId: Int, progressMap: Map<*, *>) {
        val completed = progressMap.values.filterIsInstance<WatchProgress>()
            .filter { it.contentId == itemId && it.isCompleted() }
            .mapNotNull { progress -> keyOf(progress.season, progress.episode)?.let { it to progress } }
        if (completed.isEmpty() || profileId != profileManager.activeProfileId.value) return
        _uiState.update { state ->
            state.copy(episodeProgress = state.episodeProgress + completed, watchedEpisodes = state.watchedEpisodes + completed.map { it.first })
        }
    }

    /**
     * The episode the play button offers: the item's latest progress when it is not watched through (resume),
     * else the episode after it (the first episode when there is none); specials (season 0) are left out.
     */
    fun updateNextUpEpisode() {
        _uiState.update { state ->
            val meta = state.meta ?: return@update state
            val progress = state.watchProgressMap[itemId] as? WatchProgress
            val episodes = meta.videos.filter { it.season != null && it.episode != null && it.season != 0 }
                .sortedWith(compareBy<Video>({ it.season }, { it.episode }))
            val next = if (progress != null && progress.isInProgress()) {
                NextToWatch(progress, true, progress.videoId, progress.season, progress.episode, state.nextToWatch?.displayText.orEmpty())
            } else {
                episodes.getOrNull(episodes.indexOfFirst { it.id == progress?.videoId } + 1)?.let { video ->
                    NextToWatch(null, false, video.id, video.season, video.episode, state.nextToWatch?.displayText.orEmpty())
                }
            }
            state.copy(nextToWatch = next)
        }
    }

    /** The play button's text for the next episode: resume or play it. */
    fun updatePlayButtonState() {
        _uiState.update { state ->
            val next = state.nextToWatch ?: return@update state
            if (next.nextSeason == null || next.nextEpisode == null) return@update state
            val text = context.getString(
                if (next.isResume) R.string.detail_btn_resume_episode else R.string.detail_btn_play_episode,
                next.nextSeason, next.nextEpisode,
            )
            state.copy(nextToWatch = next.copy(displayText = text))
        }
    }

    companion object {
        fun isSeries(meta: Meta?): Boolean = meta?.type == ContentType.SERIES

        /** The TMDB settings as they stand, the one settings store the view model holds; [unused] keeps the call's form. */
        @Suppress("UNUSED_PARAMETER")
        suspend fun fetchSettings(viewModel: DetailViewModel, unused: Any?): Any = viewModel.tmdbSettingsDataStore.settings.first()

        private fun decode(value: String): String = runCatching { URLDecoder.decode(value, "UTF-8") }.getOrDefault(value)

        /** The TMDB id in a "tmdb:123" content id. */
        private fun tmdbIdOf(id: String): Int? =
            id.takeIf { it.startsWith("tmdb:") }?.removePrefix("tmdb:")?.substringBefore(':')?.toIntOrNull()

        /** The seasons of [videos], specials (season 0) last. */
        @JvmStatic
        fun seasonsOf(videos: List<Video>): List<Int> =
            videos.mapNotNull { it.season }.distinct().sortedWith(compareBy<Int> { it == 0 }.thenBy { it })

        /** The episodes of [season] in episode order. */
        @JvmStatic
        fun episodesOf(videos: List<Video>, season: Int?): List<Video> =
            if (season == null) emptyList() else videos.filter { it.season == season }.sortedBy { it.episode ?: Int.MAX_VALUE }
    }
}
