/*
 * Downloads subtitle files for the player over OkHttp and drives the subtitle auto-sync state held
 * by PlayerViewModel. buildSubtitleRequest decides which stream headers to copy by comparing the
 * subtitle URL with the page URL, adds explicit subtitle headers and defaults, and tags some
 * header names on the request. executeWithFallback runs the request and, on an SSLException only,
 * repeats it on the second client without the tagged names. fetchSubtitleText picks headers,
 * checks the response and decodes the bytes, while fetchSubtitleTextOnIo moves that blocking work
 * onto Dispatchers.IO. The auto-sync extensions share the view model's _state and syncJob, and
 * resetSyncOffset stores the position that applySyncOffset later measures from.
 */
package app.player

import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Subtitle
import app.playback.SubtitleDecoder
import javax.net.ssl.SSLException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

object SubtitleFetcher {
    /**
     * Both clients are built lazily through configureClient, so the first call to
     * executeWithFallback pays the build cost.
     */
    val validatedClient = lazy { configureClient(OkHttpClient.Builder()).build() }
    val permissiveClient = lazy {
        configureClient(OkHttpClient.Builder()).build()
    }

    fun PlayerViewModel.fetchSubtitleText(subtitleUrl: String, format: String, subtitleHeaders: Map<String, String>?): String {
        // Headers are chosen in this order: the explicit argument, then a player subtitle with the
        // same URL, then an addon subtitle, then the selected addon subtitle. The first non-null
        // map wins, and all four may be null.
        val resolvedHeaders = subtitleHeaders ?: subtitles.firstOrNull { it.url == subtitleUrl }?.headers ?: _state.value.addonSubtitles.firstOrNull { it.url == subtitleUrl }?.headers ?: _state.value.selectedAddonSubtitle?.takeIf { it.url == subtitleUrl }?.headers
        // toHttpUrl throws on a malformed subtitle URL, while a malformed referer becomes a null
        // page URL and turns off the same-origin forwarding.
        val request = buildSubtitleRequest(subtitleUrl.toHttpUrl(), referer.toHttpUrlOrNull(), streamHeaders, resolvedHeaders)
        // use closes the response on every path, including the throws below.
        executeWithFallback(request).use { response ->
            if (!response.isSuccessful) throw IllegalStateException(appContext.getString(R.string.subtitle_download_failed_http, response.code))
            val bytes = response.body?.bytes()
            if (bytes == null) throw IllegalStateException(appContext.getString(R.string.subtitle_download_empty_content))
            if (bytes.isEmpty()) throw IllegalStateException(appContext.getString(R.string.subtitle_download_empty_content))
            // The size is passed together with the array, and blank decoded text is reported with
            // the same empty-content message as a missing or empty body.
            val content = SubtitleDecoder.decode(format, bytes.size, bytes)
            if (content.isBlank()) throw IllegalStateException(appContext.getString(R.string.subtitle_download_empty_content))
            return content
        }
    }

    fun PlayerViewModel.applySyncOffset(offsetMs: Long) {
        // A position captured by resetSyncOffset takes priority. With neither that nor a current
        // position, nothing changes.
        val capturedVideoMs = _state.value.subtitleAutoSyncCapturedVideoMs ?: currentPositionMs() ?: return
        // For example, captured 65000 and offsetMs 62000 give 65000 − 62000 − 300 = 2700. The
        // value is then clamped to ±180000 ms and shown as "+2.700s", and −2700 shows as
        // "-2.700s".
        val appliedOffsetMs = (capturedVideoMs - offsetMs - 300).toInt().coerceIn(-180_000, 180_000)
        // The offset is stored in microseconds, so 2700 ms becomes 2,700,000.
        syncOffsetUs.set(appliedOffsetMs.toLong() * 1_000L)
        _state.update { state -> state.copy(showSubtitleDialog = false, showSubtitleAutoSyncDialog = false, subtitleAutoSyncApplied = true, subtitleAutoSyncOffsetMs = appliedOffsetMs, subtitleAutoSyncMessage = appContext.getString(R.string.subtitle_auto_sync_applied, "${if (appliedOffsetMs >= 0) "+" else "-"}${kotlin.math.abs(appliedOffsetMs) / 1000}.${(kotlin.math.abs(appliedOffsetMs) % 1000).toString().padStart(3, '0')}s"), subtitleAutoSyncError = null) }
        // The state and syncOffsetUs are set before the delay is applied and the track is
        // refreshed, so both steps see the new offset.
        applySubtitleDelay()
        refreshSubtitleTrack()
        onSubtitleAutoSyncApplied()
    }

    /** The text of the subtitle file at [url] ([headers] sent), downloaded and decoded for [owner]'s timing panel. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun loadSubtitleText(owner: PlayerViewModel2, url: String, lang: String?, headers: Map<String, String>?): String =
        app.alignment.AlignmentScheduler.loadSubtitle(url, headers.orEmpty(), lang)?.rawBody
            ?: throw IllegalStateException(owner.context.getString(R.string.subtitle_download_empty_content))

    /**
     * refreshSubtitle compares this id|url key with subtitleAutoSyncLoadedTrackKey to skip
     * reloading the same track.
     */
    fun subtitleKey(subtitle: Subtitle): String = "${subtitle.id}|${subtitle.url}"

    /** SubtitleDownloadRetry's download: the text, its format told by the URL's extension (srt without one); the language is kept unused. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetch(vm: PlayerViewModel, url: String, language: String?, headers: Map<String, String>): Any =
        vm.fetchSubtitleTextOnIo(url, (url.toHttpUrlOrNull()?.encodedPath ?: url.substringBefore('?')).substringAfterLast('/').substringAfterLast('.', "srt"), headers)

    // Stream headers are forwarded only where safe; headers that must be dropped on a permissive retry are tagged on the request.
    fun buildSubtitleRequest(subtitleUrl: okhttp3.HttpUrl, pageUrl: okhttp3.HttpUrl?, streamHeaders: Map<String, String>, subtitleHeaders: Map<String, String>?): Request {
        val builder = Request.Builder().url(subtitleUrl)
        // Same origin needs a page URL, no https-to-http downgrade and an equal host. Port and
        // scheme are not compared.
        val isSameOrigin = isSameOrigin(subtitleUrl, pageUrl)
        val isDowngrade = isDowngrade(subtitleUrl, pageUrl)
        val inheritedHeaders = linkedMapOf<String, String>()

        streamHeaders.forEach { (name, value) ->
            val loweredName = name.lowercase()
            // The branches are checked in order. For a subtitle on another host from an https
            // page, a stream Cookie is dropped and Referer is kept. On the same host both are
            // kept, and Range is always dropped.
            val shouldForward = when {
                loweredName in hopByHopHeaders -> false
                isSameOrigin -> true
                isDowngrade && loweredName in originHeaders -> false
                else -> loweredName in forwardedHeaders
            }
            if (shouldForward) {
                inheritedHeaders[name] = value
            }
        }

        inheritedHeaders.forEach { (name, value) -> builder.header(name, value) }
        // Explicit subtitle headers are added after the inherited ones, and header() replaces by
        // name, so they override stream values. Only hop-by-hop names filter them.
        subtitleHeaders?.forEach { (name, value) ->
            if (name.lowercase() !in hopByHopHeaders) {
                builder.header(name, value)
            }
        }

        // A throwaway Request is built just to test for the header, so the defaults apply only
        // when neither source supplied one.
        if (builder.build().header("User-Agent") == null) {
            builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
        }
        if (builder.build().header("Accept") == null) {
            builder.header("Accept", "text/plain, text/vtt, application/x-subrip, */*")
        }

        val subtitleHeaderNames = subtitleHeaders?.keys.orEmpty().asIterable()
        val subtitleHeaderNamesLower = subtitleHeaderNames.map { it.lowercase() }.toSet()
        // These sets hold inherited names outside the forwarded set, which only same-origin
        // forwarding lets in, and inherited Referer/Origin. Names the subtitle headers set again
        // are excluded.
        val stripForwardedHeaders = inheritedHeaders.keys
            .filter { it.lowercase() !in forwardedHeaders && it.lowercase() !in subtitleHeaderNamesLower }
            .toSet()
        val stripOriginHeaders = inheritedHeaders.keys
            .filter { it.lowercase() in originHeaders && it.lowercase() !in subtitleHeaderNamesLower }
            .toSet()

        // The tag is attached only with a page URL and at least one name, and executeWithFallback
        // reads header names back from it.
        if (pageUrl != null && (stripForwardedHeaders.isNotEmpty() || stripOriginHeaders.isNotEmpty())) {
            builder.tag(StreamHeadersTag::class.java, StreamHeadersTag(pageUrl, stripForwardedHeaders, stripOriginHeaders))
        }

        // This tag records explicit subtitle header names outside the forwarded set, and
        // separately the Referer/Origin ones.
        val explicitOnly = subtitleHeaderNames.filter { it.lowercase() !in hopByHopHeaders }
        val stripWithoutStream = explicitOnly.filter { it.lowercase() !in forwardedHeaders }.toSet()
        val stripWithoutStreamOrigin = explicitOnly.filter { it.lowercase() in originHeaders }.toSet()
        if (stripWithoutStream.isNotEmpty() || stripWithoutStreamOrigin.isNotEmpty()) {
            builder.tag(SubtitleHeadersTag::class.java, SubtitleHeadersTag(subtitleUrl, stripWithoutStream, stripWithoutStreamOrigin))
        }

        return builder.build()
    }

    fun PlayerViewModel.resetSyncOffset() {
        // An unknown position is stored as 0, and negative positions are clamped to 0.
        val pos = currentPositionMs()?.coerceAtLeast(0L) ?: 0L
        _state.update { it.copy(subtitleAutoSyncCapturedVideoMs = pos, subtitleAutoSyncMessage = null, subtitleAutoSyncError = null) }
    }

    fun PlayerViewModel.clearSubtitleState() {
        // Cancels any cue load and hides the dialog. Cues and the loaded key are kept, so
        // reopening can reuse them.
        syncJob?.cancel()
        syncJob = null
        _state.update { it.copy(showSubtitleAutoSyncDialog = false, subtitleAutoSyncMessage = null) }
        onSubtitleAutoSyncClosed()
    }

    suspend fun PlayerViewModel.fetchSubtitleTextOnIo(subtitleUrl: String, format: String, subtitleHeaders: Map<String, String>?): String = withContext(Dispatchers.IO) { fetchSubtitleText(subtitleUrl, format, subtitleHeaders) }

    // On a TLS failure the request is retried with the permissive client, without the tagged headers.
    fun executeWithFallback(request: Request): Response {
        // Both lazy clients are created here even when the first call succeeds.
        val validated = validatedClient.value
        val permissive = permissiveClient.value
        return try {
            @Suppress("DEPRECATION") validated.newCall(request).execute()
        } catch (_: SSLException) {
            val streamHeaderNames = request.tag(StreamHeadersTag::class.java)?.headers.orEmpty()
            val subtitleSpecific = request.tag(SubtitleHeadersTag::class.java)?.headers.orEmpty()
            @Suppress("DEPRECATION") permissive.newCall(removeHeaders(request, streamHeaderNames + subtitleSpecific)).execute()
        }
    }

    fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Each call is capped at 25 s in total, on top of the 12 s connect and 15 s read limits.
        return builder.connectTimeout(12000L, TimeUnit.MILLISECONDS).readTimeout(15000L, TimeUnit.MILLISECONDS).callTimeout(25000L, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).followRedirects(true).followSslRedirects(true).addNetworkInterceptor(HeaderMergeInterceptor)
    }

    fun removeHeaders(request: Request, headerNames: Set<String>): Request {
        // An empty set returns the same request instance unchanged.
        if (headerNames.isEmpty()) return request

        val newRequest = request.newBuilder()
        headerNames.forEach { newRequest.removeHeader(it) }
        return newRequest.build()
    }

    /**
     * The entries are lower-case, so callers lowercase names before every lookup.
     */
    val hopByHopHeaders = setOf("range", "host", "connection", "transfer-encoding")

    val forwardedHeaders = setOf("referer", "origin", "user-agent", "accept-language")

    val originHeaders = setOf("referer", "origin")

    fun formatTimestamp(timeMs: Long): String {
        // For example, 3,725,000 ms gives 1:02:05 and 65,000 ms gives 01:05. Negative times show
        // as 00:00.
        val totalSeconds = (timeMs / 1000).coerceAtLeast(0)
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    fun isDowngrade(requestUrl: okhttp3.HttpUrl, pageUrl: okhttp3.HttpUrl?): Boolean {
        // This is true only for an https page with a plain-http request, and a null page is never
        // a downgrade.
        return pageUrl != null && pageUrl.isHttps && !requestUrl.isHttps
    }

    fun isSameOrigin(requestUrl: okhttp3.HttpUrl, pageUrl: okhttp3.HttpUrl?): Boolean {
        if (pageUrl == null) return false
        if (isDowngrade(requestUrl, pageUrl)) return false
        return requestUrl.host == pageUrl.host
    }

    fun PlayerViewModel.refreshSubtitle(reloadIfLoaded: Boolean) {
        val selected = _state.value.selectedAddonSubtitle
        if (selected == null) {
            // With no addon track selected, the cue state is cleared and an error asks the user to
            // pick one.
            _state.update { it.copy(subtitleAutoSyncCues = emptyList(), subtitleAutoSyncCapturedVideoMs = null, subtitleAutoSyncError = appContext.getString(R.string.subtitle_auto_sync_select_addon_track), subtitleAutoSyncLoading = false, subtitleAutoSyncLoadedTrackKey = null) }
            return
        }
        val targetKey = subtitleKey(selected)
        val current = _state.value
        // Without a forced reload, a load is skipped when cues for the same key are already
        // present.
        if (!reloadIfLoaded && current.subtitleAutoSyncLoadedTrackKey == targetKey && current.subtitleAutoSyncCues.isNotEmpty()) return
        syncJob?.cancel()
        // The previous job is cancelled before the new one is stored in syncJob.
        syncJob = scope.launch { loadAutoSyncCues(selected, targetKey, reloadCurrentSubtitle = reloadIfLoaded) }
    }

    fun PlayerViewModel.forceRefreshSubtitle() = refreshSubtitle(reloadIfLoaded = true)

    fun PlayerViewModel.clearSubtitleSelection() {
        // Unlike clearSubtitleState, this resets all cue-loading state but leaves the dialog open
        // and sends no close notification.
        syncJob?.cancel()
        syncJob = null
        _state.update {
            it.copy(
                subtitleAutoSyncCues = emptyList(),
                subtitleAutoSyncCapturedVideoMs = null,
                subtitleAutoSyncMessage = null,
                subtitleAutoSyncError = null,
                subtitleAutoSyncLoading = false,
                subtitleAutoSyncLoadedTrackKey = null
            )
        }
    }

    fun PlayerViewModel.reloadSubtitle() {
        // Opens only the auto-sync dialog and resets the capture flags and the captured position.
        // Loading then runs without forcing, so cues for the same track are reused.
        _state.update { it.copy(showSubtitleDialog = false, showAudioDialog = false, showSpeedDialog = false, showSubtitleStyleDialog = false, showSubtitleAutoSyncDialog = true, subtitleAutoSyncApplied = false, subtitleAutoSyncCapturedVideoMs = null, subtitleAutoSyncMessage = null, subtitleAutoSyncWaitingCapture = false, subtitleAutoSyncCapturing = false) }
        refreshSubtitle(reloadIfLoaded = false)
    }
}
