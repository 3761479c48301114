/*
 * Runs one of five unrelated suspending jobs chosen by the integer branch. The seven untyped
 * constructor slots are reinterpreted by casts in each branch. The secondary constructors fill
 * those slots for branches 1, 2 and 3, while branches 0 and 4 are built through the primary
 * constructor. A branch value that does not match the slot contents fails with ClassCastException
 * at the first cast. Branches 2 and 3 write shared HomeViewModel state (uiState,
 * continueWatchingLoaded and the trailer url maps), so running them again overwrites earlier
 * results.
 */
package app.sync2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import coil3.memory.MemoryCache
import coil3.request.Options
import com.sysalin.tv.domain.model.WatchProgress
import app.home3.ContentInfo
import app.home3.HomeViewModel
import app.home3.InProgressItem
import app.home3.NextUpItem
import app.home3.RowPagingCollector
import app.home3.ContentLoader
import app.home3.nextUpDismissKey
import app.home3.trailerQueryFor
import app.data.youtube.ArtworkUrls
import app.lazylayout.f0_2
import g1.i1_2
import h6.s_2
import java.lang.ref.WeakReference
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.sync2.a_2
import app.sync2.h_2
import app.sync2.l
import x2.i3_2
import z6.q_2
import coil3.EventListener

/**
 * Suspending block shared by several call sites; [branch] selects which one runs:
 * 0 image engine execution, 1 animator scale observation, 2 continue watching load,
 * 3 trailer lookup, 4 collecting a snapshot flow.
 */
class SyncCoroutine(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
    private val sixthArg: Any?,
    private val seventhArg: Any?,
    private val branch: Int
) {

    /**
     * Slot layout for branch 1: resolver second, uri fourth, observer fifth, channel sixth,
     * context seventh; the first and third slots stay null.
     */
    constructor(resolver: ContentResolver, uri: Uri, observer: i3_2, channel: Channel<*>, context: Context) :
        this(null, resolver, null, uri, observer, channel, context, 1)

    /**
     * Only the seventh slot is used; branch 2 reads the view model from there and everything else
     * comes from the view model.
     */
    constructor(viewModel: HomeViewModel) :
        this(null, null, null, null, null, null, viewModel, 2)

    /**
     * The trailer goes in the first slot, videoId second, viewModel fourth, key fifth, title sixth
     * and subtitle seventh; the third slot is left null.
     */
    constructor(
        trailer: ArtworkUrls?,
        videoId: String?,
        viewModel: HomeViewModel,
        key: String,
        title: String?,
        subtitle: String?
    ) : this(trailer, videoId, null, viewModel, key, title, subtitle, 3)

    /**
     * The casts out of Any? slots into generic types cannot be checked at runtime, so the warning
     * is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?): Any? {
        return when (branch) {
            0 -> {
                val interceptor = firstArg as h_2
                val request = secondArg as z6.g_2
                // The lambda either returns the value directly or returns the suspension marker,
                // in which case this call suspends until the continuation passed to h_2.c is
                // resumed.
                val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    h_2.c(interceptor, request, thirdArg, fourthArg as Options, fifthArg as EventListener, continuation)
                } as a_2

                val systemCallbacks = interceptor.b
                // Locking on the same object makes the null check and the assignment of e one
                // atomic step, so registerComponentCallbacks runs at most once per stored context
                // even with concurrent requests.
                synchronized(systemCallbacks) {
                    // When the weak reference has been cleared, b() is called on the same object
                    // instead of registering anything.
                    val imageLoader = (systemCallbacks.b as WeakReference<*>).get() as s_2?
                    if (imageLoader != null) {
                        if (systemCallbacks.e as Context? == null) {
                            val context = imageLoader.a.a
                            systemCallbacks.e = context
                            context.registerComponentCallbacks(systemCallbacks.d as d2.e_2)
                        }
                    } else {
                        systemCallbacks.b()
                    }
                }

                val memoryCacheService = interceptor.d
                val cacheKey = sixthArg as MemoryCache.Key?
                // Writes the result into the memory cache when the request and image allow it.
                val isCached = run {
                    // All three conditions must hold; for example, a request whose memory cache
                    // policy has writing disabled gives isCached false, and q_2 then receives a
                    // null key.
                    if (cacheKey != null && request.memoryCachePolicy.writeEnabled && result.a.shareable) {
                        val memoryCache = (memoryCacheService.e as s_2).d()
                        if (memoryCache != null) {
                            // With a null result.d the map holds only the is_sampled entry; the
                            // disk cache key entry is added only when one exists.
                            val extras = LinkedHashMap<String, Any>()
                            extras["coil#is_sampled"] = result.b
                            val diskCacheKey = result.d
                            if (diskCacheKey != null) {
                                extras["coil#disk_cache_key"] = diskCacheKey
                            }
                            val image = result.a
                            val extrasCopy = c7.a_2.w(extras)
                            synchronized(memoryCache.c) {
                                val size = image.size
                                // A negative size throws IllegalStateException inside the lock, so
                                // nothing is written and the exception leaves invoke.
                                check(size >= 0L) { "Image size must be non-negative: $size" }
                                memoryCache.a.a(cacheKey, image, extrasCopy, size)
                            }
                            return@run true
                        }
                    }
                    false
                }

                // The last q_2 argument is true only when options is present and its g flag is
                // set.
                val options = seventhArg as l?
                q_2(
                    result.a,
                    request,
                    result.c,
                    if (isCached) cacheKey else null,
                    result.d,
                    result.b,
                    options != null && options.g
                )
            }
            1 -> {
                val collector = receiver as FlowCollector<Float>
                val resolver = secondArg as ContentResolver
                val observer = fifthArg as i3_2
                // The second argument (false) limits notifications to this exact uri and not its
                // descendants.
                resolver.registerContentObserver(fourthArg as Uri, false, observer)
                try {
                    val iterator = (sixthArg as Channel<*>).iterator()
                    // Each element received from the channel triggers one fresh read of the
                    // setting; the element's value is ignored. The loop ends when the channel is
                    // closed.
                    while (iterator.hasNext()) {
                        iterator.next()
                        val context = seventhArg as Context
                        collector.emit(
                            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
                        )
                    }
                } finally {
                    // The finally block unregisters the observer whether the loop ends normally,
                    // emit throws, or the collecting coroutine is cancelled.
                    resolver.unregisterContentObserver(observer)
                }
                Unit
            }
            2 -> {
                val viewModel = seventhArg as HomeViewModel
                val contentFilter = viewModel.contentFilter
                val localStore = viewModel.localStore

                // A failure while reading either list becomes an empty list, so one failing source
                // still lets the other list be shown.
                val inProgressEntries = runCatching { localStore.getInProgressEntries() }.getOrDefault(emptyList())
                val nextUpEntries = runCatching { localStore.getNextUpEntries() }.getOrDefault(emptyList())
                // When neither list has entries, the items are cleared and continueWatchingLoaded
                // is set.
                if (inProgressEntries.isEmpty() && nextUpEntries.isEmpty()) {
                    viewModel.uiState.update { it.copy(continueWatchingItems = emptyList(), upcomingItems = emptyList()) }
                    viewModel.continueWatchingLoaded.value = true
                    return Unit
                }

                // first() suspends until the dismiss store emits once and then uses that single
                // snapshot.
                val dismissedKeys = viewModel.nextUpDismissStore.dismissedKeys.first()

                // In-progress entries are filtered only by the content filter; the dismissed keys
                // apply to next up entries alone.
                val inProgressItems = inProgressEntries
                    .filter { !contentFilter.isHidden(it.contentId) }
                    .map { entity ->
                        val progress = WatchProgress(
                            entity.contentId, entity.contentType, entity.name, entity.poster, entity.backdrop,
                            entity.logo, entity.videoId, entity.season, entity.episode, entity.episodeTitle,
                            entity.position, entity.duration, entity.lastWatched,
                            source = entity.source
                        )
                        InProgressItem(
                            progress, entity.description, entity.releaseInfo, entity.imdbRating,
                            entity.genres, entity.year
                        )
                    }

                val nextUpItems = nextUpEntries
                    .filter { !contentFilter.isHidden(it.contentId) }
                    .filter { !dismissedKeys.contains(nextUpDismissKey(it.contentId)) }
                    .map { entity ->
                        NextUpItem(
                            ContentInfo(
                                entity.contentId, entity.contentType, entity.name, entity.poster, entity.backdrop,
                                entity.logo, entity.videoId, entity.season, entity.episode, entity.episodeTitle,
                                entity.episodeDescription, entity.thumbnail, entity.released, entity.hasAired,
                                entity.airDate, entity.lastWatched, entity.seedSeason, entity.seedEpisode,
                                entity.imdbRating, entity.genres, entity.releaseInfo, entity.description,
                                entity.year, entity.runtime, entity.addonBaseUrl, entity.sortTimestamp
                            ),
                            false,
                            null,
                            null
                        )
                    }

                // The sort mode is read once per load and passed to both sortItems and splitItems,
                // so ordering and splitting use the same mode.
                val sortMode = viewModel.layoutPreferenceDataStore.sortMode.first()
                val merged = ContentLoader.sortItems(inProgressItems, nextUpItems, sortMode)
                // An empty merge, for example when every entry is hidden or dismissed, clears the
                // previous items and marks the section loaded.
                if (merged.isNotEmpty()) {
                    // The pair is destructured: the first part becomes continueWatchingItems and
                    // the second part becomes upcomingItems.
                    val (visibleItems, overflowItems) = ContentLoader.splitItems(merged, sortMode)
                    viewModel.uiState.update {
                        it.copy(
                            continueWatchingItems = visibleItems,
                            upcomingItems = overflowItems
                        )
                    }
                    viewModel.continueWatchingLoaded.value = true
                } else {
                    viewModel.uiState.update { it.copy(continueWatchingItems = emptyList(), upcomingItems = emptyList()) }
                    viewModel.continueWatchingLoaded.value = true
                }
                Unit
            }
            3 -> {
                val cached = firstArg as ArtworkUrls?
                val key = fifthArg as String
                val viewModel = fourthArg as HomeViewModel
                val videoUrls = viewModel.trailerVideoUrls
                val audioUrls = viewModel.trailerAudioUrls

                // A cached result with a usable video url is applied without a lookup.
                val cachedVideoUrl = cached?.video
                // A missing or blank cached video url falls through to the network lookup below.
                if (cached != null && cachedVideoUrl != null && cachedVideoUrl.isNotBlank()) {
                    // The map is written only when the value differs, so an equal url is not
                    // rewritten.
                    if (videoUrls[key] != cachedVideoUrl) {
                        videoUrls[key] = cachedVideoUrl
                    }
                    val cachedAudioUrl = cached.audio
                    if (cachedAudioUrl != null && cachedAudioUrl.isNotBlank()) {
                        if (audioUrls[key] != cachedAudioUrl) {
                            audioUrls[key] = cachedAudioUrl
                        }
                    } else {
                        // Without a usable cached audio url the old audio entry is removed, so the
                        // new video is not paired with stale audio.
                        audioUrls.remove(key)
                    }
                    return Unit
                }

                val videoId = secondArg as String?
                val resolved = if (videoId == null) {
                    null
                } else {
                    // Builds a YouTube watch address from videoId and passes the sixth slot and a
                    // query derived from the seventh slot to the trailer service.
                    viewModel.trailerService.resolveTrailer(
                        "https://www.youtube.com/watch?v=$videoId",
                        sixthArg as String?,
                        trailerQueryFor(viewModel, seventhArg as String?)
                    )
                }

                val resolvedVideoUrl = resolved?.video
                // Unlike the cached path, a resolved video url only has to be non-null; it is not
                // checked for blankness.
                if (resolved != null && resolvedVideoUrl != null) {
                    if (videoUrls[key] != resolvedVideoUrl) {
                        videoUrls[key] = resolvedVideoUrl
                    }
                    val audioUrl = resolved.audio
                    if (audioUrl != null && audioUrl.isNotBlank()) {
                        if (audioUrls[key] != audioUrl) {
                            audioUrls[key] = audioUrl
                        }
                    } else {
                        audioUrls.remove(key)
                    }
                    Unit
                } else {
                    // The key is recorded as failed and both url entries are cleared, so no
                    // earlier trailer stays attached to it.
                    viewModel.failedTrailerKeys.add(key)
                    videoUrls.remove(key)
                    audioUrls.remove(key)
                }
            }
            else -> {
                val state = firstArg as f0_2
                // distinctUntilChanged drops consecutive equal values, so the collector runs only
                // when the value actually changes.
                val flow = g1.h_2.I(g0.c_2(state, 5)).distinctUntilChanged()
                // collect suspends until the flow completes; each remaining value goes to a
                // RowPagingCollector built from slots two to seven.
                flow.collect(
                    RowPagingCollector(
                        secondArg as i1_2<Any?>,
                        thirdArg as MutableMap<String, Int>,
                        fourthArg as (String, String, String) -> Unit,
                        fifthArg as String,
                        sixthArg as String,
                        seventhArg as String
                    ) as FlowCollector<Any?>
                )
                Unit
            }
        }
    }
}
