/*
 * Bundles four suspending bodies behind one function type: each public constructor stores its
 * arguments in the shared untyped fields and fixes kind, and invoke casts those fields back as it
 * dispatches. Kind 0 marks the subtitle state of a DetailsController for one request, runs two
 * jobs in the caller's scope, waits for both and then resets the mark. Kind 1 pages one addon
 * catalog with a search extra into a CatalogRowCollector, and kind 2 builds a PersonDetail from
 * localized and fallback responses through the MetaRepository cache. Kind 3 loads
 * continue-watching metadata for each WatchProgress, and the fields are only read after
 * construction.
 */
package app.player

import android.util.Log
import app.catalog.CatalogScreen
import app.home3.ContentLoader
import app.home3.HomeViewModel
import app.playback2.fetchCatalogPage
import app.search.CatalogRowCollector
import app.search.loadIdPair
import app.search.SearchViewModel
import app.tmdb.ContentRatingUtils
import app.tmdb.MetaRepository
import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbPersonResponse
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail
import com.sysalin.tv.domain.model.WatchProgress
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Four coroutine bodies sharing one class; [kind] selects which one runs.
 */
class CoroutineTaskLambda private constructor(
    private val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Which field holds what depends on kind, so the casts in each run function must match the
     * assignments in its constructor, or invoke throws ClassCastException.
     */
    private var subject: Any? = null
    /**
     * Holds the request id for kind 0, the catalog index for kind 1 and the person id for kind 2.
     */
    private var requestId: Int = 0
    private var payload: Any? = null
    private var extra: Any? = null
    private var extra2: Any? = null
    private var dependency: Any? = null
    private var secondary: Any? = null
    private var scope: Any? = null

    /**
     * Kind 0 keeps the controller in subject, the preview in payload, the source in extra and the
     * rating preferences in extra2.
     */
    constructor(
        subject: DetailsController, requestId: Int, preview: MetaPreview,
        source: MetaSource, prefs: RatingPreferences,
    ) : this(0) {
        this.subject = subject
        this.requestId = requestId
        this.payload = preview
        this.extra = source
        this.extra2 = prefs
    }

    /**
     * Kind 1 puts the query in subject, and the collector's cache, catalog list and key in
     * payload, extra and extra2.
     */
    constructor(
        dependency: SearchViewModel, addon: Addon, descriptor: CatalogDescriptor,
        query: String, cache: ConcurrentHashMap<Int, List<String>>,
        index: Int, catalogs: List<*>, key: String,
    ) : this(1) {
        this.dependency = dependency
        this.secondary = addon
        this.scope = descriptor
        this.subject = query
        this.payload = cache
        this.requestId = index
        this.extra = catalogs
        this.extra2 = key
    }

    /**
     * Kind 2 accepts a null flag, which lets the person's known-for department decide between cast
     * and crew credits.
     */
    constructor(
        repository: MetaRepository, query: String, requestId: Int,
        flag: Boolean?,
    ) : this(2) {
        this.payload = repository
        this.extra = query
        this.requestId = requestId
        this.extra2 = flag
    }

    constructor(viewModel: HomeViewModel) : this(3) {
        this.extra2 = viewModel
    }

    /**
     * The argument is the coroutine scope for kind 0 and the progress list for kind 3, while kinds
     * 1 and 2 ignore it. Any kind other than 0, 1 or 2 falls to the progress task.
     */
    override suspend fun invoke(value: Any?): Any? = when (kind) {
        0 -> runSubtitleTask(value as CoroutineScope)
        1 -> runCatalogTask()
        2 -> runPersonTask()
        else -> runProgressTask(value as List<*>)
    }

    // Kind 0: runs both loaders for the current request and clears the flag once they finish.
    private suspend fun runSubtitleTask(scope: CoroutineScope): Any? {
        val controller = subject as DetailsController
        val state = controller.subtitleState

        // This compare-and-set loop retries when another writer changed the state between the read
        // and the write. It leaves the state as it is when it already belongs to a different
        // request.
        while (true) {
            val current = state.value
            val updated = if (current.requestId == requestId) {
                current.copy(showAll = controller.showAll)
            } else current
            if (state.compareAndSet(current, updated)) break
        }

        // Both jobs are launched before either is joined, so they run concurrently in the caller's
        // scope.
        val loadJob = scope.launch {
            AppTaskLambda(
                controller,
                payload as MetaPreview,
                extra as MetaSource,
                extra2 as RatingPreferences,
                requestId,
                0,
            ).invoke(this)
        }
        val backgroundJob = scope.launch { BackgroundTask2(3, requestId, null, controller).invokeSuspend(this) }
        loadJob.join()
        backgroundJob.join()

        // The flag is reset only while the state still carries this request id, so a newer
        // request's flag is never cleared here.
        while (true) {
            val current = state.value
            val updated = if (current.requestId == requestId) {
                current.copy(showAll = false)
            } else current
            if (state.compareAndSet(current, updated)) break
        }
        return Unit
    }

    // Kind 1: searches one catalog of one addon and hands the results to the collector.
    @Suppress("UNCHECKED_CAST")
    private suspend fun runCatalogTask(): Any? {
        val query = subject as String
        val viewModel = dependency as SearchViewModel
        val descriptor = scope as CatalogDescriptor
        val addon = secondary as Addon
        try {
            // Requests the first page, from offset 0 with 100 items, and passes the query as the
            // search extra.
            val flow = viewModel.catalogRepository.fetchCatalogPage(
                addon.baseUrl,
                addon.id,
                addon.displayName,
                descriptor.id,
                descriptor.name,
                descriptor.apiType,
                0,
                100,
                mapOf("search" to query),
                false,
                CatalogScreen.SEARCH,
            )
            flow.collect(
                CatalogRowCollector(
                    viewModel,
                    query,
                    payload as ConcurrentHashMap<Int, List<String>>,
                    requestId,
                    extra as List<*>,
                    extra2 as String,
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the generic catch below cannot swallow it.
            throw e
        } catch (e: Exception) {
            // A failing catalog is skipped.
        }
        return Unit
    }

    // Kind 2: loads a person with credits, using a cached result when there is one.
    private suspend fun runPersonTask(): PersonDetail? {
        val flag = extra2 as Boolean?
        val personId = requestId
        val repo = payload as MetaRepository
        val cache = repo.personCache
        val language = repo.resolveLanguage(extra as String)
        // For example, person 42 with a null flag and language "de" gives "42:auto:de". Each
        // combination of flag and language is therefore cached separately.
        val cacheKey = "$personId:${flag?.toString() ?: "auto"}:$language"
        val cached = cache[cacheKey]
        if (cached != null) return cached
        return try {
            val primary = repo.fetchPersonWithCredits(personId, language)
            // A null person body ends the task with null, and nothing is cached for it.
            val body = primary.component1() as TmdbPersonResponse? ?: return null
            val credits = primary.component2() as TmdbPersonCreditsResponse?

            val isCjk = language.startsWith("ja") || language.startsWith("ko") || language.startsWith("zh")
            val personName = body.name
            val originalName = body.originalName
            // Outside English, the fallback is needed when the localized biography is blank. For
            // non-CJK languages it is also needed when the name, and any original name, pass
            // isLatinScript.
            val needsBiography = language != "en" && (
                body.biography.isNullOrBlank() ||
                    !isCjk && personName != null && ContentRatingUtils.isLatinScript(personName) &&
                    (originalName == null || ContentRatingUtils.isLatinScript(originalName))
                )
            val needsCredits = language != "en" && !isCjk && ContentRatingUtils.needsCreditFallback(credits)

            // Second request only when the localized data falls short.
            val fallback = if (!needsBiography && !needsCredits) {
                Pair(null, null)
            } else {
                loadIdPair(needsBiography, repo, personId, needsCredits)
            }
            val fallbackPerson = fallback.component1() as TmdbPersonResponse?
            val titleMap = ContentRatingUtils.buildTitleMap(fallback.component2() as TmdbPersonCreditsResponse?)

            // The localized biography is kept when it has text or the language is English;
            // otherwise the fallback biography is used, which may be null.
            val biography = if (!body.biography.isNullOrBlank() || language == "en") {
                body.biography
            } else {
                fallbackPerson?.biography
            }
            val displayBiography = biography?.takeIf { it.isNotBlank() }
            val displayName = ContentRatingUtils.pickDisplayName(
                body.name, body.originalName, fallbackPerson?.name, language,
            ) ?: "Unknown"

            // An explicit flag decides. With a null flag, crew is preferred when the known-for
            // department is set and is neither acting nor actors, so " Directing " becomes
            // "directing" and prefers crew.
            val preferCrew = flag ?: run {
                val department = body.knownForDepartment?.trim()?.lowercase(Locale.ROOT)
                department != null && department.isNotBlank() &&
                    department != "acting" && department != "actors"
            }

            val castCredits = repo.mapCastCredits(credits?.cast ?: emptyList(), language, titleMap)
            val crewCredits = repo.mapCrewCredits(credits?.crew ?: emptyList(), language, titleMap)
            // Evaluates as (preferCrew and crew non-empty) or cast empty. Crew is therefore chosen
            // even without preferCrew when there are no cast credits.
            val primaryCredits =
                if (preferCrew && crewCredits.isNotEmpty() || castCredits.isEmpty()) crewCredits else castCredits
            val secondaryCast = repo.mapSecondaryCastCredits(credits?.cast ?: emptyList(), language, titleMap)
            val secondaryCrew = repo.mapSecondaryCrewCredits(credits?.crew ?: emptyList(), language, titleMap)
            val secondaryCredits =
                if (preferCrew && secondaryCrew.isNotEmpty() || secondaryCast.isEmpty()) secondaryCrew else secondaryCast

            val detail = PersonDetail(
                body.id,
                displayName,
                displayBiography,
                body.birthday?.takeIf { it.isNotBlank() },
                body.deathday?.takeIf { it.isNotBlank() },
                body.placeOfBirth?.takeIf { it.isNotBlank() },
                MetaRepository.imageUrl(body.profilePath, "w500"),
                body.knownForDepartment?.takeIf { it.isNotBlank() },
                primaryCredits,
                secondaryCredits,
            )
            // Only successful builds are cached, so an error leaves no entry and a later call
            // retries.
            cache[cacheKey] = detail
            detail
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("TmdbMetadataService", "Failed to fetch person detail: ${e.message}", e)
            null
        }
    }

    // Kind 3: loads each watch-progress entry in turn.
    private suspend fun runProgressTask(items: List<*>): Any? {
        val viewModel = extra2 as HomeViewModel
        // Items are handled in list order, and an item that is not a WatchProgress throws
        // ClassCastException.
        for (item in items) {
            val progress = item as WatchProgress
            ContentLoader.loadCwMeta(viewModel, progress, viewModel.continueWatchingSources(), viewModel.tmdbProviders())
        }
        return Unit
    }
}
