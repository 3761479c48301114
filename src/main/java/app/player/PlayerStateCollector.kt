/*
 * Applies each emitted PlaybackSettings to one PlayerViewModel2. emit hands the value to
 * applyState, which copies settings into holder fields and into uiState through compare-and-set
 * retry loops, then triggers player side effects. Values needed for change detection are read
 * before they are overwritten: the old UI state, the resume flag, the subtitle mode and the
 * episodes flag. Because of this, audio amplification, resume restore, subtitle mode, language
 * lists, addon reloads and subtitle filtering react to changes instead of repeating.
 */
package app.player

import com.sysalin.tv.data.local.EngineChoice
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.SubtitleConfig
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerStateCollector(
    private val stateHolder: PlayerViewModel2
) : FlowCollector<PlaybackSettings> {
    override suspend fun emit(value: PlaybackSettings) {
        applyState(value)
    }

    suspend fun applyState(settings: PlaybackSettings) {
        val holder: PlayerViewModel2 = this.stateHolder
        holder.activeSettings = settings
        // This snapshot is taken before any update, and the audio checks further down compare
        // against it. Re-reading uiState after the loops would hide the change.
        val current: PlayerUiState = holder.uiState.value
        // This must be computed before the first loop overwrites subtitleStyle. It later decides
        // whether addon subtitles are filtered again.
        val prefsChanged = current.subtitleStyle.showOnlyPreferredLanguages !=
            settings.subtitleStyle.showOnlyPreferredLanguages
        // The old flag is kept before overwriting, so restoreResumeState runs only when
        // rememberPosition switches from false to true.
        val prevResume = holder.previousResumeFlag
        holder.previousResumeFlag = settings.rememberPosition
        val default = settings.engine
        // A forced engine wins over an auto-resolved one. settings.engine is used only when both
        // are null.
        val engine = holder.forcedEngine ?: holder.autoResolvedEngine ?: default
        var audioAmpDb = current.volumeBoost
        // On the first emission the value is audioBoost if amplification is enabled, otherwise 0.
        // Later emissions replace it only while amplification is enabled. For example: first
        // emission disabled with boost 6 gives 0, then enabled gives 6, then disabled again stays
        // at 6.
        if (!holder.firstAudioAmpApplied) {
            holder.firstAudioAmpApplied = true
            audioAmpDb = if (settings.audioAmplificationEnabled) settings.audioBoost else 0
        } else if (settings.audioAmplificationEnabled) {
            audioAmpDb = settings.audioBoost
        }
        var audioAmpPercent = current.audioAmplificationPercent
        // Same first-versus-later rule as the dB value, tracked by its own firstPrefApplied flag.
        if (!holder.firstPrefApplied) {
            holder.firstPrefApplied = true
            audioAmpPercent = if (settings.audioAmplificationEnabled) settings.audioAmplificationPercent else 0
        } else if (settings.audioAmplificationEnabled) {
            audioAmpPercent = settings.audioAmplificationPercent
        }

        // compareAndSet succeeds only if uiState still equals the state just read. A concurrent
        // update therefore makes the loop retry on the fresh value instead of being overwritten.
        while (true) {
            val state = holder.uiState.value
            val subOverlay = settings.showBufferingIndicator
            // Progress stays visible only with the buffering indicator on, and then only if it was
            // already visible or the player is buffering with no pending auto-play. For example,
            // buffering with pendingAutoPlay set gives false. External subtitles require both the
            // setting and an engine other than MVP_PLAYER.
            val nextState = state.copy(
                subtitleOverlayEnabled = subOverlay,
                delayOverlayEnabled = settings.delayOverlayEnabled,
                loadingIssueEnabled = settings.loadingIssueEnabled,
                loadingProgressVisible = subOverlay &&
                    ((!holder.pendingAutoPlay && state.isBuffering) || state.loadingProgressVisible),
                loadingIssueReportVisible = settings.loadingIssueEnabled && state.loadingIssueReportVisible,
                autoPlayNext = settings.nextEpisodeAutoplay,
                parentalGuideEnabled = settings.parentalGuideEnabled,
                volumeBoost = audioAmpDb,
                audioAmplificationEnabled = settings.audioAmplificationEnabled,
                audioAmplificationPercent = audioAmpPercent,
                subtitleStyle = settings.subtitleStyle,
                activeEngine = engine,
                subtitleConfig = settings.subtitleConfig,
                showExternalSubtitles = settings.hasExternalSubtitles() && engine != EngineChoice.MVP_PLAYER
            )
            if (holder.uiState.compareAndSet(state, nextState)) {
                break
            }
        }

        // Because the comparison is against the pre-update snapshot, the audio path is touched
        // only when the effective value changed.
        if (audioAmpDb != current.volumeBoost) {
            applyAudioAmplification(holder, audioAmpDb)
        }
        if (audioAmpPercent != current.audioAmplificationPercent) {
            BufferHelper.setAudioAmplificationPercent(holder, audioAmpPercent)
        }
        if (settings.rememberPosition && !prevResume) {
            ResumeHelper.restoreResumeState(holder)
        }
        // Turning subtitles off resets offset, cue and step and closes the offset dialog. This
        // runs on every emission while the config is OFF.
        if (settings.subtitleConfig == SubtitleConfig.OFF) {
            val flow = holder.uiState
            while (true) {
                val before = flow.value
                val nextState = before.copy(
                    subtitleOffsetSeconds = 0f,
                    subtitleOffsetCue = null,
                    subtitleOffsetStep = 0f,
                    subtitleOffsetDialogVisible = false
                )
                if (flow.compareAndSet(before, nextState)) {
                    break
                }
            }
        }

        // When auto-play-next is off, it is stopped on each emission. When it is on, it starts
        // only if playback is paused without the overlay, no stream is pending, a stream is loaded
        // and auto-play is pending.
        if (!settings.nextEpisodeAutoplay) {
            BufferHelper.stopAutoPlayNext(holder)
        } else if (!holder.uiState.value.isPlaying &&
            !holder.uiState.value.showPauseOverlay &&
            holder.pendingStream == null &&
            holder.streamLoaded &&
            holder.pendingAutoPlay
        ) {
            BufferHelper.startAutoPlayNext(holder)
        }

        holder.sourceAddonId = settings.sourceAddonId
        holder.sourceType = settings.sourceAddonName
        holder.activeEngine = engine
        holder.primarySubtitleLanguage = settings.subtitleStyle.preferredLanguage
        holder.secondarySubtitleLanguage = settings.subtitleStyle.secondaryPreferredLanguage
        holder.subtitleStyleOverride = settings.subtitleLanguageC

        while (true) {
            val before = holder.uiState.value
            val nextState = before.copy(
                preferredAudioLanguage = settings.preferredAudioLanguage,
                primarySubtitleLanguage = settings.subtitleStyle.preferredLanguage,
                subtitleFallbackLanguage = settings.subtitleStyle.fallbackLanguage
            )
            if (holder.uiState.compareAndSet(before, nextState)) {
                break
            }
        }

        val presetA = settings.audioPreset
        holder.audioPreset = presetA
        holder.playerModeA = settings.playerModeA
        holder.playerModeB = settings.playerModeB
        holder.trackBaseA = settings.trackSetA
        holder.trackBaseB = settings.trackSetB
        // Provider settings reach the auth store only when providerEnabled() is true; otherwise
        // the store keeps its earlier values.
        if (settings.providerEnabled()) {
            holder.authStore().providerConfig = settings.providers
            holder.authStore().providerFlag = settings.providerFlag
        }

        // The old mode is read before overwriting. mpv is told about the new mode only when mpv is
        // active and the mode changed.
        val subtitleModeA = holder.subtitleMode
        val subtitleModeB = settings.subtitleMode
        holder.subtitleMode = subtitleModeB
        if (holder.isMpvActive() && subtitleModeA != holder.subtitleMode) {
            holder.mpvPlayer?.setSubtitleMode(holder.subtitleMode)
        }

        val filtered = PlayerSessionHelper.mergeLanguages(
            settings.addonIds,
            settings.addonConfig,
            deviceLanguages(),
            holder.subtitleLanguages
        )
        // The list is stored even when mpv is inactive, so it becomes the baseline for the next
        // comparison.
        if (filtered != holder.subtitleLanguageList) {
            holder.subtitleLanguageList = filtered
            if (holder.isMpvActive()) {
                holder.mpvPlayer?.setSubtitleLanguages(filtered)
                PlaybackTimeHelper.applySubtitleLanguages(holder)
            }
        }

        // This runs on every emission. The reload below happens only when the addon URL, name or
        // enabled flag differs from the recorded values.
        PlaybackControl.applyAddonRequest(
            holder,
            settings.addonRequest().addonUrl,
            settings.addonRequest().addonName
        )
        if (holder.lastPlaybackA != settings.addonRequest().addonUrl ||
            holder.lastPlaybackB != settings.addonRequest().addonName ||
            holder.lastPlaybackFlag != settings.addonRequest().addonEnabled
        ) {
            if (!holder.isLiveStream && !holder.wasDynamic) {
                holder.pendingFlag = false
            }
            // The values are recorded so that an identical next emission does not reload again.
            holder.lastPlaybackA = settings.addonRequest().addonUrl
            holder.lastPlaybackB = settings.addonRequest().addonName
            holder.lastPlaybackFlag = settings.addonRequest().addonEnabled
            PlaybackControl.reloadAddonRequest(holder)
        }

        // When the preferred-languages-only setting flips, cached addon subtitles are filtered
        // again in place. Without a cache, subtitles are refreshed only if some are listed or
        // selected.
        if (prefsChanged) {
            if (settings.addonRequest().addonCached) {
                val flow = holder.uiStateFlow()
                while (true) {
                    val before = flow.value
                    // For example, the list [a, b] with b selected, under a filter that drops b,
                    // gives [a] and no selection.
                    val filteredAddons = filterSubtitlesByLanguage(holder, before.addonSubtitles)
                    // Keep the selection only if it survived the language filter
                    val safeSelection = before.selectedAddonSubtitle?.takeIf { selected ->
                        filteredAddons.any { it.id == selected.id }
                    }
                    val nextState = before.copy(
                        addonSubtitles = filteredAddons,
                        selectedAddonSubtitle = safeSelection
                    )
                    if (flow.compareAndSet(before, nextState)) {
                        break
                    }
                }
            } else if (holder.uiStateFlow().value.addonSubtitles.isNotEmpty() ||
                holder.uiStateFlow().value.selectedAddonSubtitle != null
            ) {
                refreshSubtitles(holder)
            }
        }

        // This is the previous flag, read before it is overwritten, and used below to detect the
        // flag turning on.
        val episodesOnSeries = holder.previousEpisodesEnabled
        holder.previousEpisodesEnabled = settings.episodesFlag
        holder.episodesEnabled = settings.episodesEnabled
        holder.trackFilterSet = settings.trackFilter
        holder.settingsLoaded = true
        if (settings.episodesEnabled && holder.uiStateFlow().value.cachedStreams.isEmpty()) {
            resolveImdbId(holder, holder.contentId, holder.contentType)
        }

        // With the flag off, addon subtitles, the stream reference, the keys and the visible entry
        // are cleared, but only if one of them is present.
        if (!holder.previousEpisodesEnabled) {
            if (holder.addonSubtitles.isNotEmpty() || holder.uiStateFlow().value.cachedStreamsEntry != null) {
                holder.updateAddonSubtitles(emptyList())
                holder.cachedStreamsRef = null
                holder.cachedKeys.clear()
                val flow = holder.uiStateFlow()
                while (true) {
                    val before = flow.value
                    val nextState = before.copy(
                        cachedStreamsEntry = null,
                        cachedStreamsHidden = true
                    )
                    if (flow.compareAndSet(before, nextState)) {
                        break
                    }
                }
            }
        } else if (!episodesOnSeries || holder.cachedStreamsRef == null) {
            // When the flag just turned on or no reference is cached, the entry is unhidden and
            // streams are fetched for the current content, season and episode.
            val flow = holder.uiStateFlow()
            while (true) {
                val before = flow.value
                val nextState = before.copy(
                    cachedStreamsHidden = false
                )
                if (flow.compareAndSet(before, nextState)) {
                    break
                }
            }
            fetchStreams(holder, holder.contentId, holder.season, holder.episode)
        }
    }
}
