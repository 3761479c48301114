/*
 * Helpers that act on a PlayerViewModel2's shared mutable fields and its _uiState flow. They
 * resolve the content key, gather, merge and language-filter addon subtitles, de-duplicate stream
 * loads, restore and apply resume positions, and reset state after a playback error. Subtitles
 * flow through refreshSubtitles, then loadAddonSubtitles (probe the stream, persist its details,
 * fetch), then mergeSubtitles, then filterSubtitlesByLanguage. For resume, loadSavedProgress sets
 * pendingResume, resumePosition or applyResumeSeek reads it, and clearPendingResume empties it
 * together with pendingSeekPosition. Error handling and manual position changes cancel the ticker
 * and sync jobs before touching state.
 */
package app.player

import androidx.media3.common.Player
import app.alignment.SubtitleLanguageMatcher
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import app.recording.isRecordingState
import app.recording.RecordingUi.loadResumePosition
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns null unless both contentId and contentType are set; the type is lowercased so "Series"
 * and "series" give equal keys, e.g. type "Series", id "tt1" gives ContentKey("series", "tt1",
 * videoId).
 */
fun toContentKey(vm: PlayerViewModel2): ContentKey? {
    val id = vm.contentId ?: return null
    val type = vm.contentType ?: return null
    return ContentKey(
        type = type.lowercase(),
        id = id,
        videoId = vm.videoId
    )
}

/**
 * Cancels the job held in watchProgressJob, the one startProgressTicker launches; nulling it lets
 * that function's isActive check launch a fresh ticker later.
 */
fun cancelLoadJob(vm: PlayerViewModel2) {
    vm.watchProgressJob?.cancel()
    vm.watchProgressJob = null
}

fun cancelSyncJob(vm: PlayerViewModel2) {
    vm.syncJob?.cancel()
    vm.syncJob = null
}

/**
 * Clears the view-model field and the UI state's pendingSeekPosition together so the two never
 * disagree.
 */
fun clearPendingResume(vm: PlayerViewModel2) {
    vm.pendingResume = null
    vm._uiState.update {
        it.copy(
            pendingSeekPosition = null
        )
    }
}

/**
 * Without a content key no addon fetch is possible, so subtitles already held are only re-filtered
 * against the current language settings and the loading flags are cleared; vm.refreshSubtitles
 * runs only in that case. With a key, the fetch runs in vm.scope and only the per-addon callback
 * writes to the UI state.
 */
fun refreshSubtitles(vm: PlayerViewModel2) {
    val key = toContentKey(vm)
    if (key == null) {
        if (vm.addonSubtitles.isNotEmpty()) {
            vm._uiState.update {
                it.copy(
                    addonSubtitles = filterSubtitlesByLanguage(vm, vm.addonSubtitles),
                    isLoadingAddonSubtitles = false,
                    addonSubtitlesError = null
                )
            }
            vm.refreshSubtitles()
        }
        return
    }
    vm.scope.launch {
        loadAddonSubtitles(vm) { subtitles ->
            vm._uiState.update { it.copy(addonSubtitles = subtitles) }
        }
    }
}

suspend fun loadAddonSubtitles(
    vm: PlayerViewModel2,
    onSubtitlesUpdated: (List<Subtitle>) -> Unit
): List<Subtitle> {
    // With no key, the result is just the view model's own subtitles after filtering.
    val key = toContentKey(vm) ?: return mergeSubtitles(vm, emptyList())
    val addons = vm.addonRepository.installedAddons.firstOrNull()?.enabledAddons().orEmpty()
    val addonNames = addons.map { it.displayName }
    vm._uiState.update { it.copy(availableAddons = addonNames) }
    val playbackUrl = vm.streamUrl

  // The probe runs only while resolvedStreamId is unset, so once a probe succeeds later calls skip
  // it; it runs on the IO dispatcher because it reads the stream over the network.
  if (vm.resolvedStreamId == null && !playbackUrl.isNullOrBlank()) {
        val headers = vm.headers
        val client = DataSourceFactories.buildClient(headers, false)
        val probe = withContext(Dispatchers.IO) {
            vm.probeResolver.probe(playbackUrl, headers, client)
        }
        if (probe != null) {
            vm.resolvedStreamId = probe.streamId
            val fallbackName = vm.fallbackName
            // The probe's totalBytes fills resolvedDuration only when it is still empty, and is
            // later passed on as fileSize.
            if (vm.resolvedDuration == null) {
                vm.resolvedDuration = probe.totalBytes
            }

            // Probe results are persisted only when a stream key exists: with a channel link and
            // slug through saveSubtitles with no languages, otherwise through
            // saveSubtitlesWithHeaders with the playback URL and headers.
            val streamKey = vm.currentStreamKey()
            if (streamKey != null) {
                // The fallback name is used when the UI has no stream name yet.
                val title = vm._uiState.value.currentStreamName ?: fallbackName
                val channelSlug = vm.subtitleSourceKey
                if (vm.hasChannelLink && channelSlug != null) {
                    vm.channelStore.saveSubtitles(
                        itemId = streamKey,
                        itemType = "",
                        title = title,
                        languages = emptyMap(),
                        streamHash = vm.streamHash,
                        streamId = vm.resolvedStreamId,
                        fileSize = vm.resolvedDuration,
                        channelSlug = channelSlug,
                        season = vm.seasonNumber,
                        episodes = vm.episodeNumbers,
                        extraKey = vm.extraKey,
                        extraTag = vm.extraTag,
                        streamSource = vm.streamSource
                    )
                } else if (!playbackUrl.isNullOrBlank()) {
                    vm.channelStore.saveSubtitlesWithHeaders(
                        itemId = streamKey,
                        subtitleUrl = playbackUrl,
                        title = title,
                        headers = headers,
                        streamHash = vm.streamHash,
                        streamId = vm.resolvedStreamId,
                        fileSize = vm.resolvedDuration,
                        extraKey = vm.extraKey,
                        extraTag = vm.extraTag,
                        streamSource = vm.streamSource
                    )
                }
            }
        }
    }

    // Each addon that finishes reports its partial list, which is merged and filtered before
    // reaching the callback; streamId and fileSize are null when no probe has succeeded.
    val subtitles = withContext(Dispatchers.IO) {
        vm.subtitleRepository.fetchAddonSubtitles(
            type = key.type,
            id = key.id,
            videoId = key.videoId,
            onAddonCompleted = { partial ->
                onSubtitlesUpdated(mergeSubtitles(vm, partial))
            },
            streamId = vm.resolvedStreamId,
            fileSize = vm.resolvedDuration,
            streamHash = vm.streamHash
        )
    }
    return mergeSubtitles(vm, subtitles)
}

/**
 * Each branch builds a key and returns early when it equals lastWatchKey, so repeated calls for
 * the same item don't reload streams. It also returns when watching is disabled or the id is null
 * or blank, and a blank videoId falls back to the id.
 */
fun fetchStreams(vm: PlayerViewModel2, contentId: String?, season: Int?, episode: Int?) {
    if (!vm.watchEnabled) return
    val id = contentId ?: return
    if (id.isBlank()) return

    val resolvedVideoId = vm.videoId?.takeIf { it.isNotBlank() } ?: id
    if (vm.contentType.equals("movie", ignoreCase = true)) {
        // E.g. id "tt1" with no videoId gives "movie:tt1:tt1".
        val key = "movie:$id:$resolvedVideoId"
        if (vm.lastWatchKey == key) return
        vm.lastWatchKey = key
        vm.scope.launch {
            vm.loadSourceStreams()
        }
        return
    }

    val metaRepo = vm.metaRepository
    // The IMDb id comes from meta found by id, else by the part of the video id before the first
    // colon, and is kept only if it starts with "tt".
    val metaImdbId = vm.contentType?.let { type ->
        val meta = metaRepo.findMeta(type, id)
        meta?.imdbId ?: metaRepo.findMeta(type, resolvedVideoId.substringBefore(':'))?.imdbId
    }?.takeIf { it.startsWith("tt") }
    // For "mal:123:5" the episode comes from the video id; for "mal:123" it falls back to the
    // episode argument, and with neither nothing loads. Both give keys like "mal:123:5".
    if (resolvedVideoId.startsWith("mal:")) {
        val parts = resolvedVideoId.split(":")
        val malId = parts.getOrNull(1) ?: return
        val episodeFromVideoId = parts.getOrNull(2)?.toIntOrNull()
        val episodeResolved = episodeFromVideoId ?: episode ?: return
        val key = "mal:$malId:$episodeResolved"
        if (vm.lastWatchKey == key) return
        vm.lastWatchKey = key
        val imdbId = id.takeIf { it.startsWith("tt") } ?: metaImdbId
        vm.scope.launch {
            vm.loadSourceStreams()
        }
        return
    }
    // Same scheme as the mal branch, e.g. "kitsu:77:2" gives key "kitsu:77:2".
    if (resolvedVideoId.startsWith("kitsu:")) {
        val parts = resolvedVideoId.split(":")
        val kitsuId = parts.getOrNull(1) ?: return
        val episodeFromVideoId = parts.getOrNull(2)?.toIntOrNull()
        val episodeResolved = episodeFromVideoId ?: episode ?: return
        val key = "kitsu:$kitsuId:$episodeResolved"
        if (vm.lastWatchKey == key) return
        vm.lastWatchKey = key
        val imdbId = id.takeIf { it.startsWith("tt") } ?: metaImdbId
        vm.scope.launch {
            vm.loadSourceStreams()
        }
        return
    }

    // Other ids load only when their first segment starts with "tt" and both season and episode
    // are given, e.g. "tt9:2:3" with season 2, episode 3 gives "tt9:2:3"; otherwise nothing loads
    // and lastWatchKey stays unchanged.
    val imdbCandidate = resolvedVideoId.split(":").firstOrNull()?.takeIf { it.startsWith("tt") }
    if (imdbCandidate != null && season != null && episode != null) {
        val key = "$imdbCandidate:$season:$episode"
        if (vm.lastWatchKey == key) return
        vm.lastWatchKey = key
        vm.scope.launch {
            vm.loadSourceStreams()
        }
    }
}

fun filterSubtitlesByLanguage(vm: PlayerViewModel2, subtitles: List<Subtitle>): List<Subtitle> {
    val state = vm._uiState.value
    val preferredLanguage = state.subtitleStyle.preferredLanguage
    val secondary = state.subtitleStyle.secondaryPreferredLanguage?.takeIf { it.isNotBlank() }
    val primary = PlayerSettingsDataStore.normalizeLanguage(preferredLanguage)

    val useFiltering = state.subtitleStyle.showOnlyPreferredLanguages
    // With filtering off every subtitle is returned unchanged.
    if (!useFiltering) {
        return subtitles
    }

    // A set primary language (normalized to anything but "none") gives primary plus optional
    // secondary. Otherwise it is the secondary, plus, with forced subtitles on, the language of
    // the selected track when isTrackPreferred accepts it. Normalizing and distinct make two
    // spellings of one language count once.
    val desiredLanguages = when {
        primary != "none" -> listOfNotNull(preferredLanguage, secondary)
        else -> {
            val list = mutableListOf<String>()
            if (secondary != null) list.add(secondary)
            if (state.subtitleStyle.useForcedSubtitles) {
                val selected = PlaybackControls.selectedSubtitleTrack(vm._uiState.value)
                    ?.takeIf { PlaybackControls.isTrackPreferred(vm, it) }
                    ?.let { PlaybackControls.trackLanguage(it) }
                if (selected != null) list.add(selected)
            }
            list
        }
    }.map { lang -> PlayerSettingsDataStore.normalizeLanguage(lang) }.distinct()

    val filtered = if (desiredLanguages.isEmpty()) {
        // With no wanted language, keep everything only while forced subtitles wait for a track selection
        if (!state.subtitleStyle.useForcedSubtitles || primary != "none") {
            emptyList()
        } else {
            val selected = PlaybackControls.selectedSubtitleTrack(vm._uiState.value)
            if (selected != null) emptyList() else subtitles
        }
    } else {
        // A subtitle stays when its lang matches any wanted language; input order is preserved.
        subtitles.filter { subtitle ->
            desiredLanguages.any { desired ->
                SubtitleLanguageMatcher.matches(subtitle.lang, desired)
            }
        }
    }

    return filtered
}

/**
 * The message is the non-blank argument, else a description of the player's current error; with
 * neither the function returns without changing any state.
 */
fun handlePlaybackError(vm: PlayerViewModel2, errorMessage: String?) {
    val message = errorMessage?.takeIf { it.isNotBlank() }
        ?: vm.player?.playerError?.let { PlayerErrorHelper.describeError(it, vm.context) }
        ?: return
    // Stops the ticker and sync jobs, resets retry state, cancels cleanup, resets track selection
    // while keeping manual choices, and clears buffer stats before the error is shown.
    cancelLoadJob(vm)
    cancelSyncJob(vm)
    PlayerErrorHelper.resetForRetry(vm)
    vm.cleanupJob?.cancel()
    vm.cleanupJob = null
    PlayerStateControls.resetTrackSelection(vm, resetManual = false)
    BufferHelper.clearStats(vm)
    // Hides every overlay and prompt, clears the next episode, and re-enables the loading overlay
    // for a retry.
    vm._uiState.update {
        it.copy(
            isLoading = false,
            isPlaying = false,
            isBuffering = false,
            showSpeedIndicator = false,
            showSeekOverlay = false,
            showSkipIntro = false,
            skipIntroEndMs = 0L,
            showNextEpisodePrompt = false,
            errorMessage = message,
            loadingOverlayEnabled = true,
            nextEpisode = null
        )
    }
}

/**
 * Returns null at the first missing step: no cloud context, no entry for the video id, no saved
 * progress, or progress that is not resumable.
 */
fun buildCloudWatchProgress(vm: PlayerViewModel2): WatchProgress? {
    val context = vm.cloudPlaybackContext ?: return null
    val videoId = vm.videoId
    val item = context.findEntry(videoId) ?: return null
    val savedProgress = vm.cloudProgress.find(context.item, item) ?: return null
    if (!savedProgress.isResumable) {
        return null
    }

    val fileUid = context.item.key()
    return WatchProgress(
        contentId = fileUid,
        contentType = "cloud",
        name = context.item.name,
        poster = null,
        logo = null,
        videoId = context.videoIdOf(item),
        season = 1,
        episode = context.episodeNumberOf(item),
        episodeTitle = item.title,
        position = savedProgress.position,
        duration = savedProgress.duration,
        lastWatched = savedProgress.updatedAt,
        progressPercent = if (savedProgress.duration > 0L) {
            null
        } else {
            5f
        }
    )
}

suspend fun loadSavedProgress(vm: PlayerViewModel2, season: Int?, episode: Int?) {
    val contentType = vm.contentType
    val resolvedProfileId = vm.profileId
    val provider = vm.watchProgressRepository
    val isCloudState = "cloud".equals(contentType, ignoreCase = true)
    // Cloud items may have a null contentId; other types stop here when it is missing, so the
    // later non-null assertions only run with an id.
    val safeContentId = if (isCloudState) {
        vm.contentId
    } else {
        vm.contentId ?: return
    }

    // Cleared first so a stale resume from the previous item can't survive when nothing is found.
    vm.pendingResume = null
    // The source is recording storage, cloud progress, episode progress when both season and
    // episode are known, else whole-item progress; a flow contributes only its first emission.
    val saved = when {
        isRecordingState(vm.contentType) -> buildRecordingProgress(vm)
        isCloudState -> buildCloudWatchProgress(vm)
        season != null && episode != null -> provider.getEpisodeProgress(
            safeContentId!!,
            season,
            episode,
            resolvedProfileId
        ).firstOrNull()
        else -> provider.getProgress(resolvedProfileId, safeContentId!!).firstOrNull()
    }

    // Only progress that reports itself in progress becomes the pending resume.
    if (saved?.isInProgress() == true) {
        vm.pendingResume = saved
        android.util.Log.d(
            "PlayerViewModel",
            "loadSavedProgressSuspend: set pendingResumeProgress position=${saved.position} duration=${saved.duration} percent=${saved.progressPercent} S${season}E${episode}"
        )
    }
}

/**
 * Launches only when the view model isn't released, playback has started, a player exists and is
 * READY, and no ticker is active, so repeated calls never run two tickers.
 */
fun startProgressTicker(vm: PlayerViewModel2) {
    if (vm.released || !vm.playbackStarted) return
    val player = vm.player ?: return
    if (player.playbackState != Player.STATE_READY) return
    if (vm.watchProgressJob?.isActive == true) return

    vm.watchProgressJob = vm.scope.launch {
        vm.runProgressTicker()
    }
}

fun buildRecordingProgress(vm: PlayerViewModel2): WatchProgress? {
    val context = vm.context
    val contentId = vm.contentId
    // Returns null when no position is stored or contentId is null; the stored pair gives position
    // and duration.
    val resume = loadResumePosition(context, contentId) ?: return null
    val (resumePosition, resumeDuration) = resume
    if (contentId == null) return null
    return WatchProgress(
        contentId = contentId,
        contentType = "recording",
        name = vm.recordingTitle ?: vm.contentName,
        poster = vm.recordingChannel,
        logo = null,
        videoId = contentId,
        season = null,
        episode = null,
        episodeTitle = null,
        position = resumePosition,
        duration = resumeDuration,
        lastWatched = System.currentTimeMillis(),
        progressPercent = null
    )
}

/**
 * The target comes from resolveResumePosition with the saved duration when that is known, else the
 * raw saved position, else 0. The pending entry is cleared only for a zero target with no percent,
 * e.g. position 0, duration 0, percent null clears it and returns 0.
 */
fun resumePosition(vm: PlayerViewModel2): Long {
    val pendingResume = vm.pendingResume ?: return 0L
    val target = when {
        pendingResume.duration > 0L -> pendingResume.resolveResumePosition(pendingResume.duration)
        pendingResume.position > 0L -> pendingResume.position
        else -> 0L
    }
    if (target <= 0L && pendingResume.progressPercent == null) {
        clearPendingResume(vm)
    }
    return target.coerceAtLeast(0L)
}

/**
 * Routine position updates keep the pending resume.
 */
fun updatePosition(vm: PlayerViewModel2, position: Long) {
    setPlaybackPosition(vm, position, clearPendingResume = false)
}

/**
 * Both jobs are cancelled first. The seek overlay shows only when controls are visible, a zero or
 * negative position leaves no pending seek, and the save runs asynchronously with the UI's current
 * duration.
 */
fun setPlaybackPosition(vm: PlayerViewModel2, position: Long, clearPendingResume: Boolean) {
    cancelLoadJob(vm)
    cancelSyncJob(vm)
    if (clearPendingResume) {
        vm.pendingResume = null
    }
    vm._uiState.update {
        it.copy(
            showSeekOverlay = it.showControls,
            seekFeedback = null,
            errorMessage = null,
            pendingSeekPosition = position.takeIf { value -> value > 0L }
        )
    }

    vm.scope.launch {
        vm.saveProgress(position, vm.uiState.value.durationMs)
    }
}

fun applyResumeSeek(vm: PlayerViewModel2, player: Player) {
    val pending = vm.pendingResume
    if (pending == null) {
        return
    }
    // With a pending resume but a non-seekable item, the entry is dropped without a seek.
    if (!player.isCurrentMediaItemSeekable) {
        // Not seekable: drop the pending resume without seeking.
        clearPendingResume(vm)
        return
    }

    // The player's own duration is used; when it is not positive, as with an unknown duration, the
    // saved position is used directly.
    val duration = player.duration
    val target = when {
        duration > 0 -> pending.resolveResumePosition(duration)
        pending.position > 0 -> pending.position
        else -> 0L
    }
    if (target > 0) {
        player.seekTo(target)
    }
    // Cleared whether or not a seek happened, so each pending resume is applied at most once.
    clearPendingResume(vm)
}

/**
 * De-duplicates by SubtitleFetcher.subtitleKey, keeping the first occurrence so entries already on
 * the view model win and order is kept. When the view model has none, the new list passes through
 * without de-duplication, then everything is language-filtered.
 */
fun mergeSubtitles(vm: PlayerViewModel2, addonSubtitles: List<Subtitle>): List<Subtitle> {
    val combined = if (vm.addonSubtitles.isEmpty()) {
        addonSubtitles
    } else {
        val seen = LinkedHashSet<Any>()
        (vm.addonSubtitles + addonSubtitles).filter { sub ->
            seen.add(SubtitleFetcher.subtitleKey(sub))
        }
    }
    return filterSubtitlesByLanguage(vm, combined)
}
