/*
 * Runs one of two suspending lookups chosen by index, casting the three constructor values to the
 * types that branch needs. Index 0 reads settings from the DetailsController's data stores and
 * returns related Meta from the first usable source among Ixrivo, Trakt and TMDB recommendations.
 * Any other index searches a title through two concurrent SearchLambda calls and scores every
 * usable result with matchScore plus fixed boosts from MatchOptions. It then returns a Pair of the
 * best Match, or null, and a flag that is false only when both searches returned null.
 */
package app.player

import androidx.datastore.preferences.protobuf.f_2
import app.livetv.Match
import app.livetv.MatchOptions
import app.livetv.Scored
import app.livetv.SearchLambda
import app.livetv.TmdbMatcher
import com.sysalin.tv.domain.model.LibrarySourceMode as SyncProvider
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import app.json.JsonObject
import app.util.StringUtils as StringFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import java.net.URLEncoder

/**
 * The arguments are untyped and each branch of invoke casts them, so values of other types for the
 * given index throw ClassCastException.
 */
internal class TmdbLookupLambda(
    private val receiver: Any,
    private val firstArg: Any,
    private val secondArg: Any,
    private val index: Int,
) {
    /**
     * scope is used only by the search branch, which starts its two requests on it with async so
     * they run at the same time.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return when (index) {
            0 -> {
                val controller = receiver as DetailsController
                val type = firstArg as ContentType
                val meta = secondArg as Meta
                val vm = controller.playbackSession
                // Both flows are read once with first, so the result reflects the settings at call
                // time and later changes do not rerun the lookup.
                val provider = controller.traktSettingsDataStore.settings.first().librarySourceMode
                val traktEnabled = controller.traktAuthDataStore.isAuthenticated.first()

                // The first matching branch wins. Ixrivo needs an authenticated session, Trakt
                // needs its setting on, and TMDB is the fallback. Each branch turns a failure into
                // an empty list.
                return when {
                    // Ixrivo needs to be the configured provider, and its auth state is read from
                    // state.value at this moment rather than awaited.
                    provider == SyncProvider.IXRIVO && controller.ixrivoAuthRepository.state.value.isAuthenticated ->
                        runCatching { controller.ixrivoRelatedService.fetchRelated(meta, vm.contentId) }
                            .getOrDefault(emptyList())
                    // Trakt is used only when it is the configured provider and the Trakt auth
                    // store reports authenticated.
                    provider == SyncProvider.TRAKT && traktEnabled ->
                        runCatching { controller.traktRelatedService.fetchRelated(meta, vm.contentId, vm.contentType) }
                            .getOrDefault(emptyList())
                    else -> {
                        // TMDB settings are read only on this fallback path, after both earlier
                        // branches were rejected.
                        val tmdbSettings = controller.tmdbSettingsDataStore.settings.first()
                        if (tmdbSettings.enabled && tmdbSettings.useMoreLikeThis) {
                            val tmdbRepo = controller.tmdbService
                            // The API type string comes from the content type combined with the
                            // session's contentType.
                            val apiType = type.toApiString(vm.contentType)
                            // The TMDB id is resolved from meta.id first; only if that gives null
                            // is the session's contentId tried, and a null contentId leaves
                            // resolvedId null.
                            val resolvedId = tmdbRepo.resolveTmdbId(
                                meta.id,
                                apiType,
                                meta.imdbId,
                            ) ?: vm.contentId
                                    ?.let { appId -> tmdbRepo.resolveTmdbId(appId, apiType, meta.imdbId) }
                            // With no id there is nothing to query, so the empty list is returned
                            // directly from invoke.
                            if (resolvedId == null) {
                                return emptyList<Meta>()
                            }

                            // Recommendations are requested in the language set in the TMDB
                            // settings.
                            runCatching {
                                controller.tmdbMetadataService.getRecommendations(resolvedId, type, tmdbSettings.language)
                            }.getOrDefault(emptyList())
                        } else {
                            // TMDB disabled or More Like This switched off means no related items.
                            emptyList<Meta>()
                        }
                    }
                }
            }
            else -> {
                // Picks the best scoring TMDB match (title, person or collection) for a search query.
                val options = receiver as MatchOptions
                val title = firstArg as String
                val matcher = secondArg as TmdbMatcher

                val requestedYear = options.requestedYear
                // The title is URL encoded once with UTF-8, and the same encoded query goes to
                // both searches.
                val encodedQuery = URLEncoder.encode(title, "UTF-8")
                val movieRequest = scope.async { SearchLambda(1, matcher, encodedQuery).invoke() }
                val showRequest = scope.async { SearchLambda(0, matcher, encodedQuery).invoke() }
                // Both requests were started before either await, so the two searches overlap;
                // each result is cast to a nullable JsonObject.
                val movieResponse = movieRequest.await() as JsonObject?
                val showResponse = showRequest.await() as JsonObject?

                if (movieResponse == null && showResponse == null) {
                    // The flag is false only here; a search that returned data but no usable
                    // candidate still gives true with a null match.
                    return Pair(null, false)
                }

                // The query goes through f_2.s once, and matchScore compares it with each
                // candidate passed through f_2.s as well.
                val normalizedTitle = f_2.s(title)
                val results = mutableListOf<Scored>()

                movieResponse?.getArray("results")?.let { array ->
                    for (index in 0 until array.values.size) {
                        val resultObject = array.getObject(index) ?: continue
                        val mediaType = resultObject.optString("media_type", "")
                        // Popularity is capped at 150 and vote count at 10000, then divided by 40,
                        // so votes add at most 250; for example 4000 votes add 100.
                        val popularity = resultObject.optDouble("popularity", 0.0).coerceAtMost(150.0)
                        val voteCount = resultObject.optInt(0, "vote_count").coerceAtMost(10000) / 40.0

                        // Results of any other media type are skipped.
                        if (mediaType == "movie" || mediaType == "tv") {
                            val name = if (mediaType == "tv") resultObject.optString("name", "") else resultObject.optString("title", "")
                            // Candidates with no title match or no poster path starting with a
                            // slash are dropped.
                            val titleScore = matchScore(normalizedTitle, name) ?: continue
                            val posterPath = resultObject.optString("poster_path", "").takeIf { it.startsWith("/") } ?: continue
                            // A movie gets 0 when series are preferred, 120 with a requested year,
                            // otherwise 40; a series gets 380 when series are preferred, 0 with a
                            // year or person request, otherwise 260. Example: exact series title
                            // 1000 plus 260 plus popularity 30 plus 2000 votes / 40 = 50 gives
                            // 1340.
                            val titleBoost = if (mediaType != "tv") {
                                if (options.preferSeries) 0.0 else if (requestedYear) 120.0 else 40.0
                            } else if (options.preferSeries) {
                                380.0
                            } else if (requestedYear || options.preferPerson) {
                                0.0
                            } else {
                                260.0
                            }

                            // The year keeps the first four characters of the date and is null
                            // when fewer are present; the rating is null unless it is above zero.
                            results.add(
                                Scored(
                                    Match(
                                        kind = if (mediaType == "tv") "series" else "movie",
                                        title = name,
                                        poster = "https://image.tmdb.org/t/p/w500$posterPath",
                                        backdrop = resultObject.optString("backdrop_path", "").takeIf { it.startsWith("/") }?.let { "https://image.tmdb.org/t/p/w1280$it" },
                                        overview = resultObject.optString("overview", "").takeIf { it.isNotBlank() },
                                        year = resultObject.optString(if (mediaType == "tv") "first_air_date" else "release_date", "").take(4).takeIf { it.length == 4 },
                                        rating = resultObject.optDouble("vote_average", 0.0).toFloat().takeIf { it > 0.0f },
                                    ),
                                    titleScore + titleBoost + popularity + voteCount,
                                )
                            )
                        } else if (mediaType == "person") {
                            // A person needs a profile image and an Acting or Directing department
                            // to be considered.
                            val profilePath = resultObject.optString("profile_path", "").takeIf { it.startsWith("/") } ?: continue
                            val personRole = resultObject.optString("known_for_department", "")
                            if (personRole != "Acting" && personRole != "Directing") {
                                continue
                            }

                            val personTitle = resultObject.optString("name", "")
                            val personScore = matchScore(normalizedTitle, personTitle) ?: continue
                            // Only exact name matches are kept for people.
                            if (personScore < 1000.0) {
                                continue
                            }

                            // Credit titles come from known_for, taking title and falling back to
                            // name, with blank entries skipped.
                            val knownFor = resultObject.getArray("known_for")
                            val credits = buildList {
                                if (knownFor != null) {
                                    for (creditIndex in 0 until knownFor.values.size) {
                                        val credit = knownFor.getObject(creditIndex)
                                        val creditTitle = credit
                                            ?.optString("title", "")
                                            ?.takeIf { it.isNotBlank() }
                                            ?: credit?.optString("name", "")?.takeIf { it.isNotBlank() }
                                        if (creditTitle != null) {
                                            add(creditTitle)
                                        }
                                    }
                                }
                            }

                            // People score their match plus 420 when people are preferred, else 60
                            // for series, 220 for a year, 160 otherwise, plus capped popularity
                            // but no votes; an exact name with preferPerson and popularity 50
                            // scores 1470.
                            results.add(
                                Scored(
                                    Match(
                                        kind = "person",
                                        title = personTitle,
                                        poster = "https://image.tmdb.org/t/p/w500$profilePath",
                                        backdrop = null,
                                        overview = credits.takeIf { it.isNotEmpty() }?.let {
                                            // The overview lists at most the first three credits,
                                            // for example "Films with <name>. Known for A, B, C.",
                                            // and is null when no credit titles were found.
                                            StringFormatter.concat(
                                                if (personRole == "Directing") "Films directed by " else "Films with ",
                                                resultObject.optString("name", ""),
                                                ". Known for ",
                                                it.take(3).joinToString(", "),
                                                ".",
                                            )
                                        },
                                        year = null,
                                        rating = null,
                                    ),
                                    personScore + (if (options.preferPerson) 420.0 else if (options.preferSeries) 60.0 else if (requestedYear) 220.0 else 160.0) + popularity,
                                )
                            )
                        }
                    }
                }

                // The second response supplies only collection candidates, scored without
                // popularity or vote count.
                showResponse?.getArray("results")?.let { array ->
                    for (index in 0 until array.values.size) {
                        val resultObject = array.getObject(index) ?: continue
                        val collectionTitle = resultObject.optString("name", "")
                        val collectionScore = matchScore(normalizedTitle, collectionTitle) ?: continue
                        val posterPath = resultObject.optString("poster_path", "").takeIf { it.startsWith("/") } ?: continue
                        // Boost order is requested year 300, then series 60, then person 120,
                        // otherwise 170.
                        val collectionBoost = if (requestedYear) 300.0 else if (options.preferSeries) 60.0 else if (options.preferPerson) 120.0 else 170.0
                        // The bonus follows position in the response, not among kept results, so
                        // if the first entry is dropped no entry receives it.
                        val firstResultBoost = if (index == 0) 40.0 else 0.0
                        results.add(
                            Scored(
                                Match(
                                    kind = "collection",
                                    title = collectionTitle,
                                    poster = "https://image.tmdb.org/t/p/w500$posterPath",
                                    backdrop = resultObject.optString("backdrop_path", "").takeIf { it.startsWith("/") }?.let { "https://image.tmdb.org/t/p/w1280$it" },
                                    overview = resultObject.optString("overview", "").takeIf { it.isNotBlank() },
                                    year = null,
                                    rating = null,
                                ),
                                collectionScore + collectionBoost + firstResultBoost,
                            )
                        )
                    }
                }

                // maxByOrNull keeps the first of equal scores and gives null for an empty list; m
                // is the Match held by Scored.
                return Pair(
                    results.maxByOrNull { it.score }?.m,
                    true,
                )
            }
        }
    }

    companion object {
        // Exact normalized match scores 1000, containment either way scores 350, anything else no match.
        fun matchScore(title: String, result: String): Double? {
            // Matches of TmdbMatcher.COLLECTION_SIGNAL in the candidate are replaced by spaces
            // before the text goes through f_2.s, the same call applied to the query.
            val value = f_2.s(
                TmdbMatcher.COLLECTION_SIGNAL.replace(result, " ")
            )
            // A candidate that ends up empty never matches, whatever the query is.
            if (value.isEmpty()) {
                return null
            }

            return when {
                value == title -> 1000.0
                // f_2.n is tried in both argument orders, so the score does not depend on which
                // string holds the other.
                f_2.n(value, title) || f_2.n(title, value) -> 350.0
                else -> null
            }
        }
    }
}
