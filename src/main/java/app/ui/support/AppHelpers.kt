/*
 * Holds an abstract URL parser and a companion object of shared helpers. Subclasses supply
 * acceptance, normalization and canonicalization rules, and `parseUrl` runs a cleaned URL through
 * those hooks in a fixed order. The companion groups several kinds of helper: Ixrivo HTTP helpers
 * (log lines, error-envelope parsing, status classification, Retry-After and backoff timing),
 * mapping of Trakt DTOs to `MetaPreview`, resolution of watch references and filtering of progress
 * entries against sync data, and TextView line-metric helpers. It also holds vector icons that are
 * built lazily into nullable companion fields, and two composer-driven dialog functions. The
 * helpers share no state except those icon fields.
 */
package app.ui.support

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.app.h0_2
import app.artwork.TraktArtwork
import app.ids.ContentIdResolver
import app.library.ExternalIds
import app.library.MediaIdsDto
import app.library.MediaType
import app.lookup.MediaLookup
import app.privavia.PrivaViaIds
import app.privavia.PrivaViaMedia
import app.privavia.PrivaViaMutationTarget
import app.privavia.PrivaViaSyncSnapshot
import app.privavia.MediaType as MdbMediaType
import app.search.SearchMediaType
import ixrivo.ApiCall
import ixrivo.CatalogRequest
import app.ixrivo.CatalogSource
import app.sync.mapper.ContentUtils
import ixrivo.ErrorEnvelope
import app.ixrivo.ErrorResult
import app.ixrivo.HttpResponse
import ixrivo.RequestInfo
import app.ixrivo.RequestOutcome
import app.ixrivo.WatchlistStatus
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSearchResultDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.data.remote.supabase.TvLoginExchangeResult
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import d2.a0_2
import g1.e0_2
import g1.k0_2
import g1.m_2
import app.library.support.i_2
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.user.UserSession
import io.sentry.d2_2
import java.time.DateTimeException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import java.util.stream.IntStream
import jd.c0_2
import jd.u_2
import k4.d0_2
import kotlin.math.abs
import kotlin.math.max
import kotlinx.serialization.json.JsonObject
import n7.z_2
import o.a1
import q1.s_2
import t1.j_2
import u2.u0_2
import w3.k_2
import x2.l1_2
import x3.g_2
import x3.y_2
import kotlinx.datetime.DateTimeArithmeticException

/**
 * Subclasses supply the three abstract hooks. `parseUrlWithKey` calls `isAcceptedUrl` first, then
 * `normalizeUrlInput`, then `buildCanonicalUrl` on the normalized form, so a rejected URL is never
 * normalized.
 */
abstract class AppHelpers {
    @Throws(ne.c_2::class)
    abstract fun normalizeUrlInput(url: String): String

    abstract fun canonicalizeUrl(url: String): String

    /**
     * This gate runs on the raw URL, before any normalization, so it has to accept input in its
     * unnormalized form.
     */
    abstract fun isAcceptedUrl(url: String): Boolean

    /**
     * The default ignores `key` and only delegates to `canonicalizeUrl`. An override is needed if
     * the key should affect the canonical form.
     */
    open fun buildCanonicalUrl(
        url: String,
        key: String,
    ): String {
        return canonicalizeUrl(url)
    }

    @Throws(ne.c_2::class)
    fun parseUrl(url: String?): oe.a_2 {
        // A failed check on the raw input raises IllegalArgumentException with the shown message,
        // before any cleaning is done.
        require(!df.c_2.g(url)) { "The url is null or empty" }
        val cleaned = df.c_2.c(url)
        // The key is derived from the cleaned string, not the raw input, so cleaning changes can
        // alter the key.
        return parseUrlWithKey(cleaned, df.c_2.d(cleaned))
    }

    @Throws(ne.c_2::class)
    fun parseUrlWithKey(
        url: String?,
        key: String,
    ): oe.a_2 {
        // This method is public and takes a nullable URL, so it checks for null itself and throws
        // an NPE with a message rather than failing later inside a hook.
        if (url == null) {
            throw NullPointerException("URL cannot be null")
        }
        if (!isAcceptedUrl(url)) {
            // Rejection is reported as `ne.c_2`, carrying the URL in its message. The caller then
            // receives neither a normalized nor a canonical form.
            throw ne.c_2("URL not accepted: $url")
        }
        val normalized = normalizeUrlInput(url)
        // The result holds the untouched input, the canonical form built from the normalized URL,
        // and the normalized URL, in that order.
        return oe.a_2(url, buildCanonicalUrl(normalized, key), normalized)
    }

    companion object {
        /**
         * Each icon field stays null until its getter first builds the icon. The getter then
         * stores the result, so later calls return the same instance. These are public mutable
         * fields, so any caller can replace them or reset them to null to force a rebuild.
         */
        @JvmField
        var firstCachedIcon: j2.e_2? = null

        @JvmField
        var secondCachedIcon: j2.e_2? = null

        @JvmField
        var addIcon: j2.e_2? = null

        @JvmField
        var fourthCachedIcon: j2.e_2? = null

        @JvmField
        var checkCircleIcon: j2.e_2? = null

        @JvmField
        var cloudDownloadIcon: j2.e_2? = null

        @JvmField
        var seventhCachedIcon: j2.e_2? = null

        @JvmField
        var eighthCachedIcon: j2.e_2? = null

        @JvmField
        var historyIcon: j2.e_2? = null

        @JvmField
        var tenthCachedIcon: j2.e_2? = null

        @JvmField
        var eleventhCachedIcon: j2.e_2? = null

        /**
         * Yields UTF-16 code units, so a character outside the Basic Multilingual Plane yields two
         * values here, where `codePointsStream` yields one.
         */
        fun charsStream(sequence: CharSequence): IntStream {
            return sequence.chars()
        }

        fun buildHttpLogMessage(request: ApiCall, response: HttpResponse, attempt: Int): String {
            // Only the query keys are logged, sorted so the order is stable, for example `[page,
            // q]`. Query values and the body text never appear; the body is reported only by its
            // length.
            val queryKeys = request.query.keys.sorted().joinToString(prefix = "[", postfix = "]")
            // The header lookup ignores case, so `Content-Type` and `content-type` both match.
            // When the header is absent, the literal `<missing>` is logged.
            val contentType = getHeaderValueIgnoreCase("content-type", response.headers) ?: "<missing>"
            return "Ixrivo HTTP response: method=${request.method} path=${request.path} queryKeys=$queryKeys status=${response.statusCode} attempt=$attempt contentType=$contentType bodyChars=${response.body.length}"
        }

        fun extractResponseMessage(response: HttpResponse, json: u_2): String? {
            // Returns only the envelope's `error` field. The result is null for a blank body, a
            // body that fails to parse, or an envelope without that field.
            return parseIxrivoError(response, json)?.error
        }

        fun unwrapActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            // This undoes `wrapActionModeCallback`. The wrapped callback is returned only on API
            // 26 and above when the callback is an `o4.i_2`; anything else passes through
            // unchanged.
            return if (callback is o4.i_2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                callback.a
            } else {
                callback
            }
        }

        /**
         * Builds a mutation target for a library reference against the sync snapshot. It returns
         * null when no usable ids remain or when an episode target lacks a valid season or episode
         * number. Data from a matching watched record takes precedence over data carried by the
         * reference.
         */
        fun resolveWatchReference(
            snapshot: PrivaViaSyncSnapshot,
            reference: MediaIdsDto,
        ): PrivaViaMutationTarget? {
            // Ids are filtered by `toPrivaViaIds`, so a reference with only malformed or
            // non-positive ids is dropped here.
            val ids = toPrivaViaIds(reference.ids) ?: return null
            val episodeRef = reference.episode
            // Movie detection wins over episode presence: a reference typed as a movie, or with
            // kind `movie` or `film`, becomes a MOVIE target even if it carries episode data.
            val isMovie = reference.type == MediaType.MOVIE ||
                reference.kind?.value in setOf("movie", "film")
            val target = when {
                isMovie -> MdbMediaType.MOVIE
                episodeRef != null -> MdbMediaType.EPISODE
                else -> MdbMediaType.SHOW
            }
            // The snapshot entry found for these ids is merged with a minimal media built from the
            // reference ids and title, so a result is produced even when the snapshot has no
            // entry.
            val media = MediaLookup(snapshot).find(target, ids)
                .mergedWith(PrivaViaMedia(ids, reference.title))
            // Movies never carry episode data
            val episode = if (isMovie) null else episodeRef
            val record = if (episode != null) {
                // A watched record matches only if it is an EPISODE for the same ids and one of
                // three tests holds: equal primary episode id, equal secondary episode id, or, for
                // a non-approximate reference, equal season and episode numbers. A null id on the
                // reference makes its comparison false, not a match.
                snapshot.watched.firstOrNull { candidate ->
                    candidate.type == MdbMediaType.EPISODE &&
                        candidate.media.ids.matches(ids) &&
                        (
                            episode.primaryEpisodeId?.let { it == candidate.primaryEpisodeId } == true ||
                                episode.secondaryEpisodeId?.let { it == candidate.secondaryEpisodeId } == true ||
                                (
                                    !episode.approximate &&
                                        episode.season == candidate.season &&
                                        episode.episode == candidate.episode
                                    )
                            )
                }
            } else {
                null
            }
            // Numbers from the matched record override the reference's own, so an approximate
            // reference gets corrected numbers when a record matches.
            val seasonNumber = record?.season ?: episode?.season
            val episodeNumber = record?.episode ?: episode?.episode
            // Episode targets need season ≥ 0 and episode ≥ 1. For example, season 0 episode 3
            // passes, while season 1 episode 0 or a missing number returns null.
            if (target == MdbMediaType.EPISODE &&
                (seasonNumber == null || seasonNumber < 0 || episodeNumber == null || episodeNumber < 1)
            ) {
                return null
            }
            val title = record?.title ?: episode?.title
            val primaryEpisodeId = record?.primaryEpisodeId ?: episode?.primaryEpisodeId
            val secondaryEpisodeId = record?.secondaryEpisodeId ?: episode?.secondaryEpisodeId
            // The target is unconfirmed only when the reference is approximate and no watched
            // record backed it up.
            val confirmed = episode == null || !episode.approximate || record != null
            return PrivaViaMutationTarget(
                target,
                media,
                seasonNumber,
                episodeNumber,
                title,
                primaryEpisodeId,
                secondaryEpisodeId,
                confirmed,
            )
        }

        fun getTextTopOffset(textView: a1): Int {
            // `fontMetricsInt.top` is negative, being above the baseline, so subtracting it adds
            // its magnitude. For example, padding 8 with top -30 gives 38.
            return textView.paddingTop - textView.paint.fontMetricsInt.top
        }

        fun getTextBottomOffset(textView: a1): Int {
            // `bottom` is positive, being below the baseline, so the two add directly. For
            // example, padding 6 with bottom 9 gives 15.
            return textView.paddingBottom + textView.paint.fontMetricsInt.bottom
        }

        /**
         * Drops progress entries that the user has already finished or set aside. List items are
         * checked first, then watched history. Candidates with no identity match in the list are
         * always kept.
         */
        fun filterWatchedItems(request: CatalogRequest): CatalogRequest {
            val candidates = request.progressEntries
            if (candidates.isEmpty()) {
                // With no progress entries there is nothing to filter, so the same request
                // instance is returned.
                return request
            }
            val matches = request.listItems
            val snapshot = ContentUtils.fromWatched(request)
            val watchedItems = snapshot.watchedItems
            val filtered = ArrayList<CatalogSource>()
                .apply {
                    candidates.forEach { candidate ->
                        val byIdentity = ContentUtils.find(candidate, matches)
                        if (byIdentity != null) {
                            val watchedByIdentity =
                                run {
                                    val identity = byIdentity
                                    val id = identity.contentId
                                    val pid = identity.trackingProviderItemId
                                    matches.any { item ->
                                    val canonicalItemId = item.providerIds()?.let(ContentUtils::key)
                                    if (
                                        (canonicalItemId != null && canonicalItemId.equals(pid, ignoreCase = true)) ||
                                        ContentUtils.matches(item, id)
                                    ) {
                                        val status = item.status
                                        if (isInactiveStatus(status)) {
                                            return@any true
                                        }
                                        when (status) {
                                            WatchlistStatus.COMPLETED ->
                                                ContentUtils.lastWatched(item.watchedAt)?.let { watchedAtMillis ->
                                                    watchedAtMillis >= identity.lastWatched
                                                } ?: false
                                            else -> false
                                        }
                                    } else {
                                        false
                                    }
                                }
                                }
                            if (watchedByIdentity) {
                                return@forEach
                            }
                            val shouldInclude =
                                watchedItems.none { item ->
                                    val matchesType = item.contentType.equals(byIdentity.contentType, ignoreCase = true)
                                    if (!matchesType || item.season != byIdentity.season || item.episode != byIdentity.episode) {
                                        return@none false
                                    }
                                    val trackingId = item.trackingProviderItemId?.takeIf { it.isNotBlank() }
                                    val matchesTrackingId = trackingId?.equals(byIdentity.trackingProviderItemId, ignoreCase = true) == true
                                    val matchesContentId = item.contentId.equals(byIdentity.contentId, ignoreCase = true)
                                    (matchesTrackingId || matchesContentId) && item.watchedAt >= byIdentity.lastWatched
                                }
                            if (!shouldInclude) {
                                return@forEach
                            }
                        }
                        add(candidate)
                    }
                }
            // A copy is made only when at least one entry was removed; otherwise the original
            // instance is returned.
            if (filtered.size == candidates.size) {
                return request
            }
            return request.copy(progressEntries = filtered)
        }

        fun isInactiveStatus(status: WatchlistStatus): Boolean {
            return status == WatchlistStatus.ON_HOLD || status == WatchlistStatus.DROPPED
        }

        /**
         * Only ids that are present are written, under the keys imdb, tmdb, tvdb, trakt and
         * privavia. An ids object with every field null therefore yields an empty JSON object.
         */
        fun toIdsMap(ids: PrivaViaIds): JsonObject {
            val builder = c0_2()
            ids.imdb?.let { i_2.u0("imdb", it, builder) }
            ids.tmdb?.let { i_2.v0(builder, "tmdb", it) }
            ids.tvdb?.let { i_2.v0(builder, "tvdb", it) }
            ids.trakt?.let { i_2.v0(builder, "trakt", it) }
            ids.privavia?.let { i_2.u0("privavia", it, builder) }
            return builder.a()
        }

        /**
         * Change bits for each parameter are accumulated in `dirty`, from `changed` or by
         * comparing against the composer's stored values. The body is skipped when nothing
         * relevant changed. Otherwise the dialog is created or reused from a remembered slot and
         * its dispose and update effects are registered. Finally a restart lambda is stored with
         * the original `changed` and `defaults` so the function can re-run itself.
         */
        fun ShowDialog(
            onDismissRequest: () -> Unit,
            properties: y_2?,
            content: s_2,
            composer: g1.n_2,
            changed: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as k0_2
            composerImpl.f0(826668973)
            // When the caller did not supply this parameter's state in `changed`, the composer
            // compares `onDismissRequest` with its previous value and sets one of two bits.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.h(onDismissRequest)) 4 else 2) or changed
            } else {
                changed
            }
            val propertiesDefaulted = defaults and 2
            var dialogProperties = properties
            // Bit 2 of `defaults` marks `properties` as defaulted. It is then treated as
            // unchanged, and later replaced by `y_2(false, 7)`.
            if (propertiesDefaulted != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(properties)) 32 else 16)
            }
            val dirtyAll = if ((changed and 0x180) == 0) {
                dirty or (if (composerImpl.h(content)) 256 else 128)
            } else {
                dirty
            }
            // The branch runs when composition is forced or any parameter differs; otherwise `X()`
            // skips the body.
            if (composerImpl.U(dirtyAll and 1, (dirtyAll and 0x93) != 146)) {
                if (propertiesDefaulted != 0) {
                    dialogProperties = y_2(false, 7)
                }
                val view = composerImpl.j(AndroidCompositionLocals_androidKt.f) as View
                val density = composerImpl.j(l1_2.h) as t3.c_2
                val layoutDirection = composerImpl.j(l1_2.n) as t3.n_2
                val compositionContext = g1.h_2.F(composerImpl)
                val currentContent = g1.h_2.G(content, composerImpl)
                var idFactory = composerImpl.R()
                val empty = m_2.a
                // The id factory is stored in the slot on first composition only, so later passes
                // reuse the same object. `dialogId` comes from `j_2.c` called with an empty input
                // array.
                if (idFactory == empty) {
                    idFactory = x3.e_2.e
                    composerImpl.o0(idFactory)
                }
                val dialogId = j_2.c(emptyArray<Any?>(), idFactory as Function0<*>, composerImpl, 48) as UUID
                val dialogFlags = dialogProperties!!.g
                val hostChanged = composerImpl.f(view) or composerImpl.f(density)
                val invalid = composerImpl.d(dialogFlags) or hostChanged or composerImpl.f(null)
                var dialog = composerImpl.R()
                // A new dialog is built on first composition, or when the host view, density or
                // property flags change. Its content is attached to the parent composition context
                // before the instance is stored, so the old dialog is never reused with a
                // different host.
                if (invalid || dialog == empty) {
                    val created = x3.b0(onDismissRequest, dialogProperties, view, layoutDirection, density, dialogId)
                    val wrappedContent = s_2(-1338939603, ce.f_2(currentContent, 1), true)
                    val layout = created.p
                    layout.setParentCompositionContext(compositionContext)
                    layout.s.setValue(wrappedContent)
                    layout.w = true
                    layout.d()
                    composerImpl.o0(created)
                    dialog = created
                }
                val dialogWrapper = dialog as x3.b0
                var disposeEffect = composerImpl.R()
                // The dispose effect is recreated whenever the stored dialog instance changes, so
                // it always refers to the current dialog.
                if (composerImpl.h(dialogWrapper) || disposeEffect == empty) {
                    disposeEffect = x3.b_2(dialogWrapper, 0)
                    composerImpl.o0(disposeEffect)
                }
                @Suppress("UNCHECKED_CAST")
                e0_2.b(dialogWrapper, disposeEffect as Function1<Any?, Any?>, composerImpl)
                // The update effect is refreshed when the dialog, the dismiss callback, the
                // properties or the layout direction changed. That keeps the live dialog in step
                // with the latest arguments.
                val updateNeeded = composerImpl.h(dialogWrapper) or
                    ((dirtyAll and 0xe) == 4) or
                    ((dirtyAll and 0x70) == 32) or
                    composerImpl.d(layoutDirection.ordinal)
                var sideEffect = composerImpl.R()
                if (updateNeeded || sideEffect == empty) {
                    sideEffect = x3.c_2(dialogWrapper, onDismissRequest, dialogProperties, layoutDirection)
                    composerImpl.o0(sideEffect)
                }
                e0_2.h(sideEffect as Function0<*>, composerImpl)
            } else {
                composerImpl.X()
            }
            val scope = composerImpl.u()
            if (scope != null) {
                scope.d = k_2(onDismissRequest, dialogProperties, content, changed, defaults)
            }
        }

        /**
         * Emits one layout node using a measure policy remembered on first composition. It writes
         * the policy, the local map, the key hash and the modifier into the node, in that order,
         * then invokes `content` inside it and closes the node with `p(true)`.
         */
        fun DialogContentLayout(
            modifier: w1.q_2,
            content: (g1.n_2, Int) -> Unit,
            composer: g1.n_2,
            changed: Int,
        ) {
            val composerImpl = composer as k0_2
            composerImpl.f0(1090521195)
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 32 else 16)
            }
            if (composerImpl.U(dirty and 1, (dirty and 0x13) != 18)) {
                var measurePolicy = composerImpl.R()
                if (measurePolicy == m_2.a) {
                    measurePolicy = g_2.a
                    composerImpl.o0(measurePolicy)
                }
                val policy = measurePolicy as u0_2
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                // The modifier is materialized against this composer before being written to the
                // node.
                val materializedModifier = w1.a_2.c(composerImpl, modifier)
                val factory = w2.i_2.b
                val contentChanged =
                    ((((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6)
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composerImpl, policy, w2.i_2.f)
                g1.h_2.H(composerImpl, localMap, w2.i_2.e)
                g1.h_2.H(composerImpl, compositeKeyHash, w2.i_2.g)
                g1.h_2.C(composerImpl, w2.i_2.h)
                g1.h_2.H(composerImpl, materializedModifier, w2.i_2.d)
                content(composerImpl, (contentChanged shr 6) and 0xe)
                // Closes the node opened by `h0()`; the two calls must stay balanced around
                // `content`.
                composerImpl.p(true)
            } else {
                composerImpl.X()
            }
            val scope = composerImpl.u()
            // When a restart scope exists, it re-runs this function with the same modifier,
            // content and `changed`.
            if (scope != null) {
                scope.d = x3.h_2(modifier, content, changed)
            }
        }

        /**
         * Built once from fixed path data on a 24×24 canvas under the name `Filled.CloudDownload`
         * with a single brush, then cached in `cloudDownloadIcon`.
         */
        fun getCloudDownloadIcon(): j2.e_2 {
            val current = cloudDownloadIcon
            if (current != null) {
                return current
            }
            val builder = j2.d_2("Filled.CloudDownload", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val brush = d2.a1(a0_2.b)
            val path = z.f_2.a(19.35f, 10.04f)
            path.f(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
            path.f(9.11f, 4.0f, 6.6f, 5.64f, 5.35f, 8.04f)
            path.f(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
            path.g(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
            path.l(13.0f)
            path.g(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
            path.g(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
            path.e()
            path.o(17.0f, 13.0f)
            path.n(-5.0f, 5.0f)
            path.n(-5.0f, -5.0f)
            path.l(3.0f)
            path.s(9.0f)
            path.l(4.0f)
            path.t(4.0f)
            path.l(3.0f)
            path.e()
            j2.d_2.a(builder, path.b, 0, brush)
            val built = builder.b()
            cloudDownloadIcon = built
            return built
        }

        /**
         * Accepts either a whole number of seconds, returned as `nowMillis` plus those seconds, or
         * an RFC 1123 date, returned as its absolute epoch millis regardless of `nowMillis`.
         * Anything unparseable yields null.
         */
        fun parseRetryAfterMillis(nowMillis: Long, retryAfter: String): Long? {
            val trimmed = retryAfter.trim()
            val seconds = trimmed.toLongOrNull()
            if (seconds != null) {
                // Negative seconds are rejected. The upper bound guarantees that `nowMillis +
                // seconds*1000` fits in a Long. For example, now 1_000 with "5" gives 6_000.
                if (seconds < 0L || seconds > (Long.MAX_VALUE - nowMillis) / 1000L) {
                    return null
                }
                return nowMillis + seconds * 1000L
            }

            return try {
                val retryInstant = java.time.ZonedDateTime.parse(
                    retryAfter,
                    DateTimeFormatter.RFC_1123_DATE_TIME,
                )
                retryInstant.toInstant().toEpochMilli()
            } catch (_: Throwable) {
                null
            }
        }

        fun codePointsStream(sequence: CharSequence): IntStream {
            return sequence.codePoints()
        }

        fun setCompoundDrawableTintList(view: TextView, tint: ColorStateList?) {
            view.setCompoundDrawableTintList(tint)
        }

        fun findMatchingElement(node: td.a_2, type: kd.y_2): td.a_2? {
            return node.a().firstOrNull { child -> child.a == type }
        }

        fun substringOf(range: td.a_2, allFileText: CharSequence): CharSequence {
            return allFileText.subSequence(range.b, range.c)
        }

        /**
         * `attempt` must be 0 to 4, otherwise IllegalArgumentException; the base delay is 1s, 2s,
         * 4s, 8s or 16s. Retry-After is read as seconds up to the first comma, and non-numeric
         * values count as 0. Jitter is clamped to 0–1000, and the total is capped at 60_000. For
         * example, attempt 2 with "10" and jitter 300 gives max(4000, 10000) + 300 = 10300.
         */
        fun computeBackoffDelay(attempt: Int, retryAfter: String?, jitter: Long): Long {
            require(attempt in 0..<5)
            val base = (1000L shl attempt)
            val retryMillis = retryAfter
                ?.substringBefore(',')
                ?.trim()
                ?.toLongOrNull()
                ?.coerceAtLeast(0L)
                ?.times(1000L)
                ?: 0L
            val raw = max(base, retryMillis) + jitter.coerceIn(0L, 1_000L)
            return raw.coerceAtMost(60_000L)
        }

        /**
         * Built once under the name `Filled.CheckCircle` and cached in `checkCircleIcon`, so later
         * calls return the same instance.
         */
        fun getCheckCircleIcon(): j2.e_2 {
            val current = checkCircleIcon
            if (current != null) {
                return current
            }
            val builder = j2.d_2("Filled.CheckCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val brush = d2.a1(a0_2.b)
            val path = z.f_2.a(12.0f, 2.0f)
            path.f(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.r(4.48f, 10.0f, 10.0f, 10.0f)
            path.r(10.0f, -4.48f, 10.0f, -10.0f)
            path.q(17.52f, 2.0f, 12.0f, 2.0f)
            path.e()
            path.o(10.0f, 17.0f)
            path.n(-5.0f, -5.0f)
            path.n(1.41f, -1.41f)
            path.m(10.0f, 14.17f)
            path.n(7.59f, -7.59f)
            path.m(19.0f, 8.0f)
            path.n(-9.0f, 9.0f)
            path.e()
            j2.d_2.a(builder, path.b, 0, brush)
            val built = builder.b()
            checkCircleIcon = built
            return built
        }

        /**
         * A blank body short-circuits to null. `runCatching` turns any failure from the parser,
         * not only malformed JSON, into null as well.
         */
        fun parseIxrivoError(response: HttpResponse, parser: jd.d_2): ErrorEnvelope? {
            if (response.body.isBlank()) {
                return null
            }
            return runCatching {
                parser.b(ErrorEnvelope.serializer(), response.body)
            }.getOrNull()
        }

        fun createDefaultState(): r2.b_2 {
            return r2.b_2()
        }

        /**
         * `amount` is multiplied by `unit.b` and added to the epoch day, using exact arithmetic.
         * The result must lie within `uc.q_2.a..uc.q_2.b`, otherwise a DateTimeException is raised
         * and then rewrapped below.
         */
        fun plusUnits(date: uc.p_2, amount: Int, unit: uc.f_2): uc.p_2 {
            val localDate = date.c
            val value = amount.toLong()
            try {
                val multiplied = Math.multiplyExact(value, unit.b.toLong())
                val epochDay = Math.addExact(localDate.toEpochDay(), multiplied)
                if (epochDay > uc.q_2.b || uc.q_2.a > epochDay) {
                    throw DateTimeException("The resulting day $epochDay is out of supported LocalDate range.")
                }
                return uc.p_2(LocalDate.ofEpochDay(epochDay))
            } catch (e: Exception) {
                // Only range and overflow failures are rewrapped as DateTimeArithmeticException with the cause
                // attached. Anything else propagates unchanged.
                if (e !is DateTimeException && e !is ArithmeticException) {
                    throw e
                }
                throw DateTimeArithmeticException("The result of adding $value of $unit to $date is out of LocalDate range.", e)
            }
        }

        fun setCompoundDrawableTintMode(view: TextView, tintMode: PorterDuff.Mode?) {
            view.setCompoundDrawableTintMode(tintMode)
        }

        fun applyTextLayoutCompat(textView: a1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                throw NullPointerException()
            }
            createTextLayoutParams(textView)
            throw NullPointerException()
        }

        /**
         * From API 28 the params come from `h0_2.n`. Below that they are assembled from a copy of
         * the view's paint, its break strategy and hyphenation frequency, and a direction
         * heuristic chosen here. Password fields always use LTR.
         */
        fun createTextLayoutParams(textView: a1): i4.a_2 {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 28) {
                return i4.a_2(h0_2.n(textView))
            }
            val paint = TextPaint(textView.paint)
            var heuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy = textView.breakStrategy
            val hyphenationFrequency = textView.hyphenationFrequency
            if (textView.transformationMethod is PasswordTransformationMethod) {
                heuristic = TextDirectionHeuristics.LTR
            } else if (sdk >= 28 && (textView.inputType and 0xf) == 3) {
                // Phone input follows the direction of the locale's digits
                val directionality = Character.getDirectionality(
                    h0_2.f(DecimalFormatSymbols.getInstance(textView.textLocale))[0].codePointAt(0),
                )
                heuristic = if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                    directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                ) {
                    TextDirectionHeuristics.LTR
                } else {
                    TextDirectionHeuristics.RTL
                }
            } else {
                val rtl = textView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                // The cases follow View's TEXT_DIRECTION constants. FIRST_STRONG_LTR (6) keeps the
                // FIRSTSTRONG_LTR default, and any other value falls back to first-strong,
                // resolved as RTL when the view's layout direction is RTL.
                when (textView.textDirection) {
                    2 -> heuristic = TextDirectionHeuristics.ANYRTL_LTR
                    3 -> heuristic = TextDirectionHeuristics.LTR
                    4 -> heuristic = TextDirectionHeuristics.RTL
                    5 -> heuristic = TextDirectionHeuristics.LOCALE
                    6 -> {}
                    7 -> heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> if (rtl) {
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    }
                }
            }
            return i4.a_2(paint, heuristic, breakStrategy, hyphenationFrequency)
        }

        /**
         * Sets the distance from the view's top edge to the first baseline. API 28 and above
         * delegate to `h0_2.u`. Below that, top padding becomes `height + topOffset`, using `top`
         * or `ascent` depending on font padding. For example, height 40 with ascent -28 gives
         * padding 12. A height no larger than the offset leaves the padding unchanged.
         */
        fun setFirstBaselineToTopHeight(view: TextView, height: Int) {
            require(height >= 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                h0_2.u(view, height)
                return
            }
            val metrics = view.paint.fontMetricsInt
            val topOffset = if (view.includeFontPadding) metrics.top else metrics.ascent
            if (height > abs(topOffset)) {
                view.setPadding(view.paddingLeft, height + topOffset, view.paddingRight, view.paddingBottom)
            }
        }

        /**
         * Built once under the name `Filled.History` and cached in `historyIcon`.
         */
        fun getHistoryIcon(): j2.e_2 {
            val current = historyIcon
            if (current != null) {
                return current
            }
            val builder = j2.d_2("Filled.History", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val brush = d2.a1(a0_2.b)
            val path = z.f_2.a(13.0f, 3.0f)
            path.g(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
            path.m(1.0f, 12.0f)
            path.n(3.89f, 3.89f)
            path.n(0.07f, 0.14f)
            path.m(9.0f, 12.0f)
            path.m(6.0f, 12.0f)
            path.g(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
            path.r(7.0f, 3.13f, 7.0f, 7.0f)
            path.r(-3.13f, 7.0f, -7.0f, 7.0f)
            path.g(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f)
            path.n(-1.42f, 1.42f)
            path.f(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f)
            path.g(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
            path.r(-4.03f, -9.0f, -9.0f, -9.0f)
            path.e()
            path.o(12.0f, 8.0f)
            path.t(5.0f)
            path.n(4.28f, 2.54f)
            path.n(0.72f, -1.21f)
            path.n(-3.5f, -2.08f)
            path.m(13.5f, 8.0f)
            path.m(12.0f, 8.0f)
            path.e()
            j2.d_2.a(builder, path.b, 0, brush)
            val built = builder.b()
            historyIcon = built
            return built
        }

        /**
         * Exposed as a static for Java callers. Unlike the other icons, its path starts from
         * `d2_2(1)` and an explicit first point, not from `z.f_2.a`.
         */
        @JvmStatic
        fun getAddIcon(): j2.e_2 {
            val current = addIcon
            if (current != null) {
                return current
            }
            val builder = j2.d_2("Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val brush = d2.a1(a0_2.b)
            val path = d2_2(1)
            path.o(19.0f, 13.0f)
            path.l(-6.0f)
            path.t(6.0f)
            path.l(-2.0f)
            path.t(-6.0f)
            path.k(5.0f)
            path.t(-2.0f)
            path.l(6.0f)
            path.s(5.0f)
            path.l(2.0f)
            path.t(6.0f)
            path.l(6.0f)
            path.t(2.0f)
            path.e()
            j2.d_2.a(builder, path.b, 0, brush)
            val built = builder.b()
            addIcon = built
            return built
        }

        /**
         * Bottom padding becomes `height - bottomOffset`, using `bottom` or `descent`. For
         * example, height 20 with descent 7 gives padding 13. It applies on every API level, with
         * no platform delegation, and heights no larger than the offset leave the padding
         * unchanged.
         */
        fun setLastBaselineToBottomHeight(view: TextView, height: Int) {
            require(height >= 0)
            val metrics = view.paint.fontMetricsInt
            val bottomOffset = if (view.includeFontPadding) metrics.bottom else metrics.descent
            if (height > abs(bottomOffset)) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, height - bottomOffset)
            }
        }

        fun newStringBuilderWithCapacity(size: Int): StringBuilder {
            z_2.d(size, "size")
            // Capacity is eight chars per element, computed in Long so large sizes cannot
            // overflow, and capped at 2^30. For example, size 200_000_000 gives 1.6e9, which is
            // clamped to 1073741824.
            return StringBuilder(Math.min(size.toLong() * 8, 1073741824L).toInt())
        }

        /**
         * Returns null when the trimmed title is blank or the resolved id is blank. The shape is
         * always LANDSCAPE, and the primary image and poster URL are each passed in two argument
         * positions.
         */
        fun buildMetaPreview(
            title: String?,
            year: Int?,
            ids: TraktIdsDto?,
            overview: String?,
            released: String?,
            runtime: Int?,
            rating: Double?,
            genres: List<String>?,
            certification: String?,
            languages: List<String>?,
            country: String?,
            status: String?,
            images: TraktImagesDto?,
            type: ContentType,
            id: String,
        ): MetaPreview? {
            val resolvedTitle = title?.trim()?.takeIf { it.isNotBlank() } ?: return null
            // Prefers `trakt:<number>`, then a non-blank slug. Either may be null before
            // `ContentIdResolver` decides the final id.
            val contentId = ids?.trakt?.let { "trakt:$it" }
                ?: ids?.slug?.takeIf { it.isNotBlank() }
            val resolvedId = ContentIdResolver.resolve(contentId, ids)
            if (resolvedId.isBlank()) {
                return null
            }
            // The poster is the first available image from thumb, fanart and banner, checked in
            // that order, then the artwork fallback.
            val posterUrl = TraktArtwork.firstImage(images?.thumb)
                ?: TraktArtwork.firstImage(images?.fanart)
                ?: TraktArtwork.firstImage(images?.banner)
                ?: TraktArtwork.fallbackImage(images)
            val primaryImage = TraktArtwork.primaryImage(images)
            val secondaryImage = TraktArtwork.secondaryImage(images)
            // An explicit year wins. Otherwise the first four-digit run in `released` is used, for
            // example "2019-05-03" gives "2019".
            val releaseYear = year?.toString()
                ?: released
                    ?.takeIf { it.isNotBlank() }
                    ?.let { Regex("(\\d{4})").find(it) }
                    ?.groupValues
                    ?.getOrNull(1)
                    ?.toIntOrNull()
                    ?.toString()
            val description = overview?.trim()?.takeIf { it.isNotBlank() }
            val ratingValue = rating?.toFloat()
            val genreList = genres ?: emptyList()
            // Zero or negative runtimes are dropped; 95 becomes "95 min".
            val runtimeLabel = runtime?.takeIf { it > 0 }?.let { "$it min" }
            val statusLabel = status?.trim()?.takeIf { it.isNotBlank() }
            val certificationLabel = certification?.trim()?.takeIf { it.isNotBlank() }
            // Only the first language is considered, so a blank first entry yields null even when
            // later entries are set.
            val language = (languages ?: emptyList()).firstOrNull()?.takeIf { it.isNotBlank() }
            val releaseInfo = released?.trim()?.takeIf { it.isNotBlank() }
            val countryLabel = country?.trim()?.takeIf { it.isNotBlank() }
            val imdb = ids?.imdb?.takeIf { it.isNotBlank() }
            val slug = ids?.slug?.takeIf { it.isNotBlank() }
            return MetaPreview(
                resolvedId,
                type,
                id,
                resolvedTitle,
                posterUrl,
                PosterShape.LANDSCAPE,
                primaryImage,
                secondaryImage,
                description,
                releaseYear,
                ratingValue,
                genreList,
                runtimeLabel,
                statusLabel,
                certificationLabel,
                language,
                releaseInfo,
                countryLabel,
                imdb,
                slug,
                primaryImage,
                posterUrl,
            )
        }

        /**
         * The user is fetched with the access token only when the exchange lacks one. A missing or
         * non-positive `expiresIn` throws before any session is imported, and a blank or null
         * token type becomes "bearer".
         */
        suspend fun importSupabaseSession(auth: Auth, exchange: TvLoginExchangeResult) {
            val user = exchange.user ?: auth.retrieveUser(exchange.accessToken)
            val expiresInSeconds = exchange.expiresIn
                ?.takeIf { it > 0 }
                ?: throw IllegalArgumentException(
                    "Supabase token response did not include a valid expires_in",
                )
            auth.importSession(
                UserSession(
                    accessToken = exchange.accessToken,
                    refreshToken = exchange.refreshToken,
                    expiresIn = expiresInSeconds,
                    tokenType = exchange.tokenType?.takeIf { !it.isBlank() } ?: "bearer",
                    user = user,
                ),
            )
        }

        fun wrapWithTrace(value: Any?): pc.b_2 {
            val wrapper = pc.b_2()
            wrapper.a = value
            return wrapper
        }

        /**
         * Returns the first key, in the map's iteration order, that equals `key` ignoring case.
         * With keys differing only in case, which one wins depends on that order.
         */
        fun getHeaderValueIgnoreCase(key: String, headers: Map<String, String>): String? {
            return headers.entries.firstOrNull { (entryKey, _) ->
                entryKey.equals(key, ignoreCase = true)
            }?.value
        }

        /**
         * Only 2xx is SUCCESS. 409 is SOFT_SUCCESS only when `allowConflict` is set, otherwise
         * FAIL. 429, 500, 502 and 503 are retried; other codes, such as 504 or 404, FAIL.
         */
        fun classifyStatusCode(code: Int, allowConflict: Boolean) =
            when {
                code in 200..299 ->
                    RequestOutcome.SUCCESS
                code == 409 && allowConflict ->
                    RequestOutcome.SOFT_SUCCESS
                code == 401 ->
                    RequestOutcome.REAUTHENTICATE
                code == 429 || code == 500 || code == 502 || code == 503 ->
                    RequestOutcome.RETRY
                else ->
                    RequestOutcome.FAIL
            }

        fun linkParentView(connection: InputConnection?, info: EditorInfo, view: TextView) {
            if (connection != null && info.hintText == null) {
                var currentParent: ViewParent? = view.parent
                while (currentParent is View) {
                    currentParent = currentParent.parent
                }
            }
        }

        /**
         * Invalid ids are discarded: imdb must consist entirely of `tt` plus digits, numeric ids
         * must be positive, and tvdb must parse as a positive Long. Null is returned when
         * `present()` of the remaining ids is empty.
         */
        fun toPrivaViaIds(ids: ExternalIds): PrivaViaIds? {
            val imdb = ids.imdb?.takeIf { Regex("tt[0-9]+").matches(it) }
            val tmdb = ids.tmdb?.takeIf { it > 0L }
            val tvdb = ids.tvdb?.toLongOrNull()?.takeIf { it > 0L }
            val trakt = ids.trakt?.takeIf { it > 0L }
            val privavia = ids.privavia?.takeIf { !it.isBlank() }
            val result = PrivaViaIds(imdb, tmdb, tvdb, trakt, privavia)
            return if (result.present().isNotEmpty()) result else null
        }

        fun applyTextLayoutParams(textView: a1, params: i4.a_2) {
            // Inverts the mapping in `createTextLayoutParams`. Both first-strong heuristics map to
            // 1, so an RTL first-strong preference is written back as plain first-strong. Unknown
            // heuristics also map to 1.
            val direction = when (params.b) {
                TextDirectionHeuristics.FIRSTSTRONG_RTL, TextDirectionHeuristics.FIRSTSTRONG_LTR -> 1
                TextDirectionHeuristics.ANYRTL_LTR -> 2
                TextDirectionHeuristics.LTR -> 3
                TextDirectionHeuristics.RTL -> 4
                TextDirectionHeuristics.LOCALE -> 5
                else -> 1
            }
            textView.textDirection = direction
            // The view's existing paint receives the params' paint state, rather than having its
            // paint replaced.
            textView.paint.set(params.a)
            textView.breakStrategy = params.c
            textView.hyphenationFrequency = params.d
        }

        fun emptyToNull(s: String?): String? =
            s.takeIf { !it.isNullOrEmpty() }

        fun setLineHeightPx(view: TextView, lineHeight: Int) {
            require(lineHeight >= 0)
            val fontMetricsHeight = view.paint.getFontMetricsInt(null)
            // Extra spacing is the gap between the requested height and the font's natural height,
            // with the multiplier kept at 1. For example, metrics 20 and a target of 28 add 8.
            // When the two are equal no call is made, so any earlier spacing stays.
            if (lineHeight != fontMetricsHeight) {
                view.setLineSpacing((lineHeight - fontMetricsHeight).toFloat(), 1.0f)
            }
        }

        fun setLineHeightSp(view: TextView, unit: Int, value: Float) {
            // From API 34 the platform call handles the unit. Before that, the value is converted
            // to pixels and rounded, so a computed 28.4px becomes 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                d0_2.e(view, unit, value)
            } else {
                val unitValue = Math.round(
                    TypedValue.applyDimension(unit, value, view.resources.displayMetrics),
                )
                setLineHeightPx(view, unitValue)
            }
        }

        fun toRequestWithoutRetry(response: HttpResponse) =
            RequestInfo(response.statusCode, response.body, response.headers, false)

        fun nullToEmpty(s: String?): String =
            s ?: ""

        fun toRequestWithRetry(response: HttpResponse) =
            RequestInfo(response.statusCode, response.body, response.headers, true)

        fun wrapActionModeCallback(callback: ActionMode.Callback?, textView: TextView): ActionMode.Callback? =
            if (Build.VERSION.SDK_INT in 26..27 &&
                callback !is o4.i_2 &&
                callback != null
            ) {
                o4.i_2(
                    callback,
                    textView,
                )
            } else {
                callback
            }

        /**
         * Each `%s` is replaced by the next argument in order, and null prints as "null". For
         * example, ("x %s", 1, 2) gives "x 1 [2]", and ("a %s b %s", 1) gives "a 1 b %s". An
         * argument whose `toString` throws is logged and replaced by a `<class@hash threw ...>`
         * marker instead of failing the whole message.
         */
        fun formatMessage(template: String, vararg args: Any?): String {
            val safeArgs = args.map { arg: Any? ->
                if (arg != null) 
                    try {
                        arg.toString()
                    } catch (exception: Exception) {
                        val className = arg.javaClass.name
                        val identityHash = Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $className@$identityHash", exception)
                        "<$className@$identityHash threw ${exception.javaClass.name}>"
                    } 
                else 
                    "null"
            }.toTypedArray()
            // Sizing the builder at the template length plus 16 per argument is only an initial
            // capacity; the builder grows if it is exceeded.
            val output = StringBuilder(template.length + safeArgs.size * 16)
            var templateStart = 0
            var argIndex = 0
            while (argIndex < safeArgs.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                } else {
                    output.append(template, templateStart, placeholderStart)
                    output.append(safeArgs[argIndex])
                    templateStart = placeholderStart + 2
                    argIndex++
                }
            }
            output.append(template, templateStart, template.length)
            // Arguments left over after the placeholders run out are appended in brackets,
            // separated by commas.
            if (argIndex < safeArgs.size) {
                output.append(" [")
                output.append(safeArgs[argIndex++])
                while (argIndex < safeArgs.size) {
                    output.append(", ")
                    output.append(safeArgs[argIndex++])
                }
                output.append(']')
            }
            val result = output.toString()
            return result
        }

        fun toErrorResult(response: HttpResponse, json: u_2): ErrorResult {
            val envelope = parseIxrivoError(response, json)
            // The text comes from the first non-blank of message, description and error, else a
            // generic line such as "Ixrivo request failed with HTTP 503".
            return ErrorResult(
                envelope?.message?.takeIf { it.isNotBlank() }
                    ?: envelope?.description?.takeIf { it.isNotBlank() }
                    ?: envelope?.error?.takeIf { it.isNotBlank() }
                    ?: "Ixrivo request failed with HTTP ${response.statusCode}",
                null,
            )
        }

        fun toMetaPreviewFromMovie(dto: TraktMovieDto, type: ContentType): MetaPreview? {
            // `originalTitle` is used only when `title` is null, not when it is blank. A blank
            // title then makes `buildMetaPreview` return null.
            val title = dto.title ?: dto.originalTitle
            return buildMetaPreview(
                title = title,
                year = dto.year,
                ids = dto.ids,
                overview = dto.overview,
                released = dto.released,
                runtime = dto.runtime,
                rating = dto.rating,
                genres = dto.genres,
                certification = dto.certification,
                languages = dto.languages,
                country = dto.country,
                status = dto.status,
                images = dto.images,
                type = type,
                id = "movie",
            )
        }

        /**
         * Ordinal 0 reads the movie ids and ordinal 1 the show ids; any other ordinal throws. The
         * id is chosen in the order non-blank imdb, then Trakt number, then non-blank slug; that
         * order differs from the one in `buildMetaPreview`.
         */
        fun resolveSearchResultId(dto: TraktSearchResultDto, expectedType: SearchMediaType): String? {
            val ids = when (expectedType.ordinal) {
                0 -> dto.movie?.ids
                1 -> dto.show?.ids
                else -> throw NoWhenBranchMatchedException()
            }
            return ids?.let { traktIdsDto ->
                if (!traktIdsDto.imdb.isNullOrBlank()) {
                    traktIdsDto.imdb
                } else if (traktIdsDto.trakt != null) {
                    traktIdsDto.trakt.toString()
                } else if (!traktIdsDto.slug.isNullOrBlank()) {
                    traktIdsDto.slug
                } else {
                    null
                }
            }
        }

        fun getRetryAfterHeader(headers: Map<String, String>) =
            getHeaderValueIgnoreCase("retry-after", headers)

        fun toMetaPreviewFromShow(dto: TraktShowDto, type: ContentType): MetaPreview? {
            // Shows pass `firstAired` as the release date and use the id "series", where movies
            // use "movie".
            val title = dto.title ?: dto.originalTitle
            return buildMetaPreview(
                title = title,
                year = dto.year,
                ids = dto.ids,
                overview = dto.overview,
                released = dto.firstAired,
                runtime = dto.runtime,
                rating = dto.rating,
                genres = dto.genres,
                certification = dto.certification,
                languages = dto.languages,
                country = dto.country,
                status = dto.status,
                images = dto.images,
                type = type,
                id = "series",
            )
        }
    }
}
