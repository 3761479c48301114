package app.playback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.library.DispatchHandler
import app.playback2.EpisodeRatingsRepository
import app.sidebar.ServiceComponent
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import dagger.hilt.EntryPoints
import pellefen.mapping.CardData
import pellefen.mapping.CloudLibraryRepository
import pellefen.mapping.CloudPlayReady
import pellefen.mapping.CloudPlaybackContext
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.json.JsonObject

/**
 * Hands a stream to an external player and keeps track of it: the position the player reports back
 * (its activity result, or the Zidoo player's local HTTP API) is saved as watch progress.
 */
class ExternalPlaybackTracker(
    val appContext: Context,
    val progressRepository: WatchProgressRepository,
    val dispatchHandler: DispatchHandler,
) {
    /** Registered by the activity; with none, the player is started fire-and-forget. */
    var activityLauncher: ActivityResultLauncher<ExternalPlayerInput>? = null
    var useActivityLauncher = true
    var activeSession: ExternalPlaybackSession? = null
    val activePlayback = MutableStateFlow<ExternalPlaybackSession?>(null)
    var awaitingPlayerResult = false
    var state = external.ExternalPlaybackState.IDLE

    /** Stops waiting for the player's result. */
    fun reset() { awaitingPlayerResult = false }

    // Cloud auto-next (runAutoNext): the next-episode setting's override, the loader shown, the skip in flight, each episode's cloud context.
    var autoPlayOverride: Boolean? = null
    val autoNextLoading = MutableStateFlow<AutoNextLoading?>(null)
    var autoNextStartedAtMs = 0L
    var autoNextSkipInFlight = false
    val cloudContexts = HashMap<String, CloudPlaybackContext>()
    private val graph get() = EntryPoints.get(appContext.applicationContext, ServiceComponent::class.java)
    val playerSettingsDataStore: PlayerSettingsDataStore get() = graph.provider44.get() as PlayerSettingsDataStore

    /** The graph's addon meta lookup ([RateSearchLambda] kinds 0 and 2 read a title's meta through it). */
    val listSource: ListFlowSource get() = graph.listFlowSourceProvider.get() as ListFlowSource

    /**
     * The episode ratings of [key]'s title by (season, episode), from the graph's episode ratings
     * lookup ([RateSearchLambda] kind 1; pick: the "rate" is that lookup's rating).
     */
    suspend fun searchRate(key: EpisodeKey): Map<Pair<Int, Int>, Double> =
        (graph.provider101.get() as EpisodeRatingsRepository)
            .loadEpisodeRatings(key.contentId, key.contentId.removePrefix("tmdb:").toIntOrNull())

    /** The rating of [key]'s own episode from [searchRate], or null without a season and episode or a rating. */
    suspend fun fetchRate(key: EpisodeKey): Double? {
        val season = key.season ?: return null
        val episode = key.episode ?: return null
        return searchRate(key)[season to episode]
    }

    /** The cloud file's link from the graph's cloud library, ready to play, or null. */
    suspend fun resolveCloudFile(ctx: CloudPlaybackContext, file: CardData): CloudPlayReady? =
        (graph.provider112.get() as CloudLibraryRepository).resolveStream(ctx.item, file)?.let { CloudPlayReady(it, file.name, file.size) }

    /** [play] of a cloud file from its start; pick: the auto-play flag and context key are kept unused. */
    @Suppress("UNUSED_PARAMETER")
    fun launchExternalPlayer(session: ExternalPlaybackSession, url: String, title: String?, headers: Map<String, String>?,
        isAutoPlayFeature: Boolean, cloudContextKey: String?, context: Context): Boolean = play(session, url, title, headers, 0L, title, context)

    init {
        endpointContext = appContext.applicationContext ?: appContext
    }

    /** Starts the external player for [session]; false when no player could be started. */
    fun play(
        session: ExternalPlaybackSession,
        url: String,
        title: String?,
        headers: Map<String, String>?,
        resumePositionMs: Long = 0L,
        fileName: String? = null,
        context: Context = appContext,
        subtitles: List<ExternalSubtitle> = emptyList(),
    ): Boolean {
        activeSession = session
        activePlayback.value = session
        useActivityLauncher = true
        // The first commit's launch step: the registered launcher, or else the fire-and-forget
        // path (which shows the "no external player" toast and gives false with no player installed).
        val launched = ExtPlaybackTrackerAction(
            this, url, title ?: fileName ?: "", headers.orEmpty(), resumePositionMs, resumePositionMs <= 0L,
            subtitles, null, context,
        ).run()
        // Without the launcher no result comes back; the Zidoo API is then the only position source.
        awaitingPlayerResult = launched && useActivityLauncher
        if (!launched) finishTracking()
        return launched
    }

    /** The external player's activity result: its position is saved for the active session. */
    suspend fun onPlayerResult(result: ExternalPlayerResult?) {
        awaitingPlayerResult = false
        val session = activeSession ?: return
        if (result != null && result.positionMs > 0L) {
            saveProgress(session, result.positionMs, result.durationMs ?: 0L, null)
        }
        finishTracking()
    }

    /**
     * Reads the Zidoo player's play status and saves its position for the active session; false when
     * the API did not answer with a playing video.
     */
    suspend fun pollZidoo(): Boolean {
        val session = activeSession ?: return false
        // The first commit's status request: the API's "video" object, or null.
        val video = withContext(Dispatchers.IO) { PlaybackCoroutine(0).run() as JsonObject? } ?: return false
        val positionMs = video.optLong("currentPosition", -1L)
        if (positionMs <= 0L) return false
        saveProgress(session, positionMs, video.optLong("duration", 0L), null)
        return true
    }

    fun finishTracking() {
        activeSession = null
        activePlayback.value = null
    }

    fun stop() = finishTracking()

    // SubtitleSuspendTask.loadExternal: the episode lookup in flight (the key and the title's ids) and its resolver.
    var pendingMetaRequest: Pair<EpisodeKey, Map<String, String>>? = null
    val metaResolver = ExternalMetaResolver()

    /**
     * [play] of [key]'s title at [url] (SubtitleSuspendTask.loadExternal): [episodeMeta], when matched, names the
     * episode, and the progress is saved for [profileId]; the subtitles go to the player.
     */
    fun launch(
        key: EpisodeKey, url: String, title: String?, headers: Map<String, String>, startPositionMs: Long,
        subtitles: List<com.sysalin.tv.domain.model.Subtitle>?, episodeMeta: EpisodeMeta?, profileId: Int, context: Context,
    ): Boolean {
        pendingMetaRequest = null
        val meta = episodeMeta?.takeIf { it.matched }
        val session = ExternalPlaybackSession(
            key.contentId, key.contentType, key.title ?: title.orEmpty(), key.poster, key.backdrop, key.logo,
            meta?.videoId ?: key.preferredVideoId ?: key.contentId, meta?.season ?: key.season, meta?.episode ?: key.episode,
            sourceIndex = profileId,
        )
        val external = subtitles.orEmpty().map { ExternalSubtitle(it.url, com.sysalin.tv.domain.model.Subtitle.languageCodeToName(it.lang), it.lang) }
        return play(session, url, title, headers, startPositionMs, title, context, external)
    }

    /** The intent handed to the external player and the position it returns. */
    object Contract : ActivityResultContract<ExternalPlayerInput, ExternalPlayerResult?>() {
        override fun createIntent(context: Context, input: ExternalPlayerInput): Intent =
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(Uri.parse(input.url), "video/*")
                input.title?.let {
                    putExtra("title", it)
                    putExtra(Intent.EXTRA_TITLE, it)
                }
                val headers = input.headers
                if (!headers.isNullOrEmpty()) {
                    putExtra("headers", headers.map { (k, v) -> "$k: $v" }.toTypedArray())
                }
                if (input.startFromBeginning) {
                    putExtra("position", 0)
                    putExtra("from_start", true)
                } else if (input.resumePositionMs > 0L) {
                    putExtra("position", input.resumePositionMs.toInt())
                    putExtra("extra_position", input.resumePositionMs)
                }
                putExtra("return_result", true)
            }

        /** Players report the position as int "position" (MX) or long "extra_position" (VLC). */
        override fun parseResult(resultCode: Int, intent: Intent?): ExternalPlayerResult? {
            if (intent == null) return null
            val positionMs = when {
                intent.hasExtra("extra_position") -> intent.getLongExtra("extra_position", 0L)
                intent.hasExtra("position") -> intent.getIntExtra("position", 0).toLong()
                else -> return null
            }
            val durationMs = when {
                intent.hasExtra("extra_duration") -> intent.getLongExtra("extra_duration", 0L)
                intent.hasExtra("duration") -> intent.getIntExtra("duration", 0).toLong()
                else -> null
            }
            val endedByUser = resultCode == Activity.RESULT_OK && intent.getStringExtra("end_by") == "user"
            return ExternalPlayerResult(positionMs, durationMs, endedByUser)
        }
    }

    companion object {
        @Volatile
        private var endpointContext: Context? = null

        /**
         * Where the external player resumes [key]'s title: the position saved for it (for a
         * series, that episode's), or 0 when nothing is saved or it was watched through. A key
         * without a profile (0 or less) reads the active profile's progress.
         */
        @JvmStatic
        suspend fun computeDelay(tracker: ExternalPlaybackTracker, key: EpisodeKey): Long {
            val repository = tracker.progressRepository
            val season = key.season
            val episode = key.episode
            val saved = when {
                key.profileId <= 0 ->
                    repository.watchState.first()[key.contentId]?.takeIf { it.season == season && it.episode == episode }
                season != null && episode != null -> repository.getEpisodeProgress(key.contentId, season, episode, key.profileId).first()
                else -> repository.getProgress(key.profileId, key.contentId).first()
            }
            return saved?.takeIf { !it.isCompleted() }?.position?.coerceAtLeast(0L) ?: 0L
        }

        /** The Zidoo API base URL from the "zidoo" endpoint setting; empty when unset. */
        @JvmStatic
        fun zidooBaseUrl(): String =
            endpointContext?.let { ServiceEndpoints.baseUrl(it, "zidoo", "") }.orEmpty().trimEnd('/')
    }
}

/**
 * The episode an external launch reports (ExternalPlaybackTracker.launch): [EpisodeKey]'s season and episode under
 * the title's IMDb id as the addons' video id ("tt…:season:episode"); NONE for a movie or without an IMDb id.
 */
class ExternalMetaResolver {
    @Suppress("UNUSED_PARAMETER")
    fun resolve(key: EpisodeKey, externalIds: Map<String, String>, hint: Any?): EpisodeMeta {
        val season = key.season ?: return EpisodeMeta.NONE
        val episode = key.episode ?: return EpisodeMeta.NONE
        val imdb = externalIds["imdb"]?.takeIf { it.startsWith("tt") } ?: return EpisodeMeta.NONE
        return EpisodeMeta(matched = true, videoId = "$imdb:$season:$episode", season = season, episode = episode)
    }
}
