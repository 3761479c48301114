package app.alignment

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleParser
import app.player.MatchComparator
import app.player.SubtitleCue
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

/**
 * Runs subtitle auto-sync: loads and decodes subtitles, builds their activity, and aligns a
 * target cue list against a reference (a delay search first, then the grouped alignment, then the
 * confidence gate).
 */
object AlignmentScheduler {
    /** The key an item orders by among equal ranks: its name, case-insensitively. */
    fun sortKey(item: AlignItem): String = item.name.lowercase(java.util.Locale.ROOT)

    /** Parsing and retiming run here, off the main thread. */
    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    /** Correlation runs on at most two threads, so several candidates don't take every core. */
    val retimeAnalysis: CoroutineContext = Dispatchers.Default.limitedParallelism(2)

    private val parserFactory = DefaultSubtitleParserFactory()

    /** Loaded subtitles by URL; the body is kept so a replacement needs no second download. */
    private val loaded = LinkedHashMap<String, CachedParsedSubtitle>()

    /**
     * Downloads and decodes one subtitle. Null when the download fails or nothing decodes. Both
     * semaphores, when given, are held for the download.
     */
    suspend fun loadSubtitle(
        url: String,
        headers: Map<String, String>,
        language: String? = null,
        semaphore: Semaphore? = null,
        limiter: Semaphore? = null,
    ): LoadedSubtitle? {
        synchronized(loaded) { loaded[url] }?.let { cached ->
            @Suppress("UNCHECKED_CAST")
            return LoadedSubtitle(cached.cues as List<CuesWithTiming>, cached.rawBody)
        }
        val body = withPermitOrNot(semaphore) {
            withPermitOrNot(limiter) {
                withContext(Dispatchers.IO) { fetchBody(url, headers) }
            }
        } ?: return null
        val cues = withContext(dispatcher) { parse(body, url) }
        if (cues.isEmpty()) {
            Log.w("SysalinAutoSync", "subtitle decoded empty url=$url lang=$language")
            return null
        }
        synchronized(loaded) { loaded[url] = CachedParsedSubtitle(cues, body) }
        return LoadedSubtitle(cues, body)
    }

    private suspend fun <T> withPermitOrNot(semaphore: Semaphore?, block: suspend () -> T): T =
        if (semaphore == null) block() else semaphore.withPermit { block() }

    private fun fetchBody(url: String, headers: Map<String, String>): String? = runCatching {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 6000
        connection.readTimeout = 8000
        headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
        try {
            if (connection.responseCode !in 200..299) {
                null
            } else {
                connection.inputStream.use { it.readBytes() }.let { app.playback.SubtitleDecoder.decode(url, it.size, it) }
            }
        } finally {
            connection.disconnect()
        }
    }.getOrNull()

    /** The subtitle MIME type from the URL's extension, else from the body's first line. */
    internal fun mimeTypeOf(url: String, body: String): String {
        val path = url.substringBefore('?').substringBefore('#').lowercase(Locale.ROOT)
        return when {
            path.endsWith(".vtt") -> MimeTypes.TEXT_VTT
            path.endsWith(".ass") || path.endsWith(".ssa") -> MimeTypes.TEXT_SSA
            path.endsWith(".ttml") || path.endsWith(".dfxp") -> MimeTypes.APPLICATION_TTML
            path.endsWith(".srt") -> MimeTypes.APPLICATION_SUBRIP
            body.trimStart('\uFEFF', ' ', '\r', '\n').startsWith("WEBVTT") -> MimeTypes.TEXT_VTT
            body.contains("[Script Info]") -> MimeTypes.TEXT_SSA
            else -> MimeTypes.APPLICATION_SUBRIP
        }
    }

    /** Decodes a subtitle body; an unsupported format or a parse error gives no cues. */
    internal fun parse(body: String, url: String): List<CuesWithTiming> {
        val format = Format.Builder().setSampleMimeType(mimeTypeOf(url, body)).build()
        if (!parserFactory.supportsFormat(format)) return emptyList()
        val cues = ArrayList<CuesWithTiming>()
        return runCatching {
            parserFactory.create(format).parse(
                body.toByteArray(Charsets.UTF_8),
                SubtitleParser.OutputOptions.allCues(),
            ) { cues += it }
            cues.sortedBy { it.startTimeUs }
        }.getOrElse { emptyList() }
    }

    /** Cues with a start, in milliseconds; a cue without an end lasts 1 ms. */
    internal fun toSubtitleCues(cues: List<*>): List<SubtitleCue> = cues.mapNotNull { cue ->
        when (cue) {
            is SubtitleCue -> cue
            is CuesWithTiming -> {
                if (cue.startTimeUs == C.TIME_UNSET) return@mapNotNull null
                val startMs = cue.startTimeUs / 1_000L
                val endMs = when {
                    cue.endTimeUs != C.TIME_UNSET -> cue.endTimeUs / 1_000L
                    cue.durationUs != C.TIME_UNSET -> startMs + cue.durationUs / 1_000L
                    else -> startMs + 1L
                }
                SubtitleCue(startMs, endMs.coerceAtLeast(startMs + 1L), cue.cues.joinToString("\n") { it.text ?: "" })
            }
            else -> null
        }
    }.sortedBy { it.startTimeMs }

    /** The activity of a reference track; null for fewer than 4 cues. */
    internal fun resolveActivity(track: ReferenceTrack, referenceMap: LinkedHashMap<Any?, LoadedSubtitle>): Config? {
        val cues = track.cues.ifEmpty { referenceMap[track.id]?.cues?.let(::toSubtitleCues) ?: emptyList() }
        return buildActivity(cues)
    }

    /**
     * Aligns the target cues against the reference cues. Null when either side has too few cues
     * or no alignment is found; otherwise the retimed result, with confident telling whether it
     * passed the confidence gate.
     */
    fun align(referenceKey: String?, cues: List<CuesWithTiming>, referenceCues: List<*>?): AutoSyncTimelineRetimeResult? =
        alignCues(referenceKey, toSubtitleCues(referenceCues ?: return null), toSubtitleCues(cues), EmptyCoroutineContext)

    /**
     * The auto-sync search of one subtitle against the stream's embedded subtitle tracks (the
     * reference, read over byte ranges from [videoId], the stream URL, with [referenceHeaders]).
     * The target comes from [preloaded] once its preload ends; the
     * references are tried most cues first. When the target gives no confident alignment, the
     * candidates (from [candidateProvider] when given, else [candidates]) other than the target
     * and in its language are tried in turn. [beforeSearch] and [afterSearch] run around the
     * search; [onFailure] hears why nothing was found. Null when nothing aligned confidently.
     */
    internal suspend fun align(
        videoId: String,
        targetUrl: String,
        headers: Map<String, String>,
        preloaded: CompletableDeferred<Any?>,
        language: String,
        candidates: List<AutoSyncSubtitleCandidate>,
        candidateProvider: (() -> Any?)?,
        beforeSearch: () -> Any?,
        afterSearch: () -> Any?,
        onFailure: (Any?) -> Any?,
        referenceHeaders: Map<String, String>,
    ): AutoSyncMatch? {
        beforeSearch()
        try {
            val timeline = ReferenceLoader(0, videoId, HashMap<Any?, Any?>(referenceHeaders)).load() as IndexedEmbeddedTimeline
            val references = timeline.tracks.filterIsInstance<ReferenceTrack>().filter { it.cues.size >= 4 }
                .sortedByDescending { it.cues.size }
            if (references.isEmpty()) {
                onFailure(
                    if (timeline.source == ReferenceFetcher.UNAVAILABLE) AutoSyncFailure.REFERENCE_UNAVAILABLE else AutoSyncFailure.NO_REFERENCE,
                )
                return null
            }
            // The first commit's loader: the target is the preloaded one; other URLs load with no headers, one at a time.
            val gates = Semaphore(1) to Semaphore(1)
            fun loader(item: AutoSyncSubtitleCandidate) = CachedReferenceLoader(item, targetUrl, Ref.ObjectRef(), preloaded, gates.first, gates.second)
            val target = loader(AutoSyncSubtitleCandidate(targetUrl, language, null)).load()
            if (target != null) {
                alignAgainst(references, target)?.let { return AutoSyncMatch(targetUrl, headers, target.rawBody, it) }
            }
            @Suppress("UNCHECKED_CAST")
            val pool = (candidateProvider?.invoke() as? List<AutoSyncSubtitleCandidate>) ?: candidates
            // The first commit's candidate rules: a URL that is not blank and not the target, in the target's language.
            val otherUrl = MatchComparator(targetUrl, 3)
            val sameLanguage = MatchComparator(language, 4)
            for (candidate in pool) {
                if (otherUrl(candidate) != true || sameLanguage(candidate) != true) continue
                val loaded = loader(candidate).load() ?: continue
                alignAgainst(references, loaded)?.let { return AutoSyncMatch(candidate.url, headers, loaded.rawBody, it) }
            }
            onFailure(AutoSyncFailure.NO_MATCH)
            return null
        } finally {
            afterSearch()
        }
    }

    /** The first confident alignment of [target] against [references], in their order, each through [ResolveSegmentCoroutine]. */
    private suspend fun alignAgainst(references: List<ReferenceTrack>, target: LoadedSubtitle): AutoSyncTimelineRetimeResult? {
        for (reference in references) {
            val cues = Ref.ObjectRef<Any?>().apply { element = reference.cues }
            @Suppress("UNCHECKED_CAST")
            val block = ResolveSegmentCoroutine(target, cues, AlignmentSegment(reference.id), null) as suspend CoroutineScope.() -> Any?
            val aligned = withContext(retimeAnalysis, block) as AutoSyncTimelineRetimeResult?
            if (aligned != null && aligned.confident) return aligned
        }
        return null
    }

    internal fun alignCues(
        referenceKey: String?,
        reference: List<SubtitleCue>,
        target: List<SubtitleCue>,
        context: CoroutineContext,
    ): AutoSyncTimelineRetimeResult? {
        val ensureActive = CoroutineEnsureActive(context, 0)
        val isCancelled: () -> Unit = { ensureActive.invoke() }
        val referenceActivity = buildActivity(reference) ?: return null
        val targetActivity = buildActivity(target) ?: return null
        val seed = buildCurve(referenceActivity, targetActivity, isCancelled)?.seed ?: return null
        val delay = alignDelayOnly(referenceActivity, targetActivity, target.size, false, seed, false, isCancelled)
        val intercept = delay?.offsetMs ?: (seed.refined ?: seed.anchor).interceptMs.toDouble()
        val score = delay?.score ?: (seed.refined ?: seed.anchor).score
        val exactStarts = reference.mapTo(HashSet()) { it.startTimeMs }
        val grouped = alignGroups(reference, target, 1.0, intercept, exactStarts, ensureActive) ?: return null
        val result = if (delay != null) retime(grouped, target, delay) else grouped
        val assessed = assessConfidence(
            result,
            reference.size,
            target.size,
            1.0,
            intercept,
            score,
            seed.margin,
            delay != null,
            delay != null,
        )
        Log.d(
            "SysalinAutoSync",
            "align reference=$referenceKey offset=${assessed.alignmentInterceptMs} confident=${assessed.confident} " +
                "reject=${assessed.rejectReason}",
        )
        return assessed
    }
}
