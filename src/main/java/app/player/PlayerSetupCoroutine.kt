package app.player

import android.util.Log
import android.view.accessibility.CaptioningManager
import androidx.media3.common.AudioAttributes
import androidx.media3.common.NuvioEngineConfig
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.session.MediaSession
import app.buffer.BufferBudget
import app.diagnostics.DiagnosticsDefaults
import app.errors.PlayerErrorDetails
import app.hdr.Dv7Evaluator
import app.net.HeaderSummary
import app.playback.CustomLoadControl
import app.playback.DoviExtractorOptions
import app.playback.DoviExtractorsFactory
import app.playback.Dv7Action
import app.playback.Dv7Conversion
import app.playback.Dv81Probe
import app.playback.LastPlaybackDiagnostics as PlaybackDiagnostics
import app.playback.SelfTestResult
import app.coroutines.ServiceProvider as StatelessCallback
import com.sysalin.livetv.R
import com.sysalin.tv.core.player.DoviBridge
import com.sysalin.tv.data.local.AudioChannelLayout
import com.sysalin.tv.data.local.Dv7Mode
import com.sysalin.tv.data.local.EngineChoice
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale

/**
 * Runs one attempt at building the player for the stream at host, sent with headers. restoreFlag
 * releases any current player first and is passed on to the MPV start, the engine fallback and the
 * state listener. isRestore marks a resume as pending. A non-null forcedEngine replaces the engine
 * chosen in settings.
 */
class PlayerSetupCoroutine(
    private val restoreFlag: Boolean,
    private val viewModel: PlayerViewModel2,
    private val isRestore: Boolean,
    private val forcedEngine: EngineChoice?,
    private val host: String,
    private val headers: Map<String, String>
) {
    /**
     * Resets session state and reads one settings snapshot. It resolves the engine and starts the
     * AFR preflight, then takes one of two branches. MPV starts and returns early. ExoPlayer gets
     * the Dolby Vision mode, bandwidth meter, load control, track selector, renderers and
     * extractors, then builds, wires and prepares the player. A cancellation cancels the preflight
     * and is rethrown. Any other exception first tries an engine fallback, and otherwise publishes
     * an error record and error UI state.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Declared outside the try so both catch blocks can cancel the preflight; it is still null
        // if setup fails before the job is started.
        var afrJobRef: Job? = null
        try {
            // Releasing happens before the fields below are cleared, so the old player is torn
            // down while its state still matches it.
            if (restoreFlag) {
                viewModel.releasePlayer()
            }
            viewModel.isPlayerInitialized = false
            viewModel.resetPlaybackTracking()
            viewModel.diagnostics = DiagnosticsDefaults.empty()
            viewModel.lastError = null
            // Incremented exactly once per invoke, before any player or listener for this attempt
            // exists.
            viewModel.sessionCounter.incrementAndGet()
            viewModel.diagnosticsLog().reset()
            // Clears the step key and message so loading text left from an earlier attempt is not
            // shown during the new one.
            viewModel.mutableUiState().update {
                it.copy(
                    loadingPhase = PlaybackPhase.Idle,
                    loadingStepKey = null,
                    loadingMessage = null
                )
            }
            resetMediaState(viewModel)
            // These flags are set before any player exists; the resume itself is applied much
            // later, when the media source is set with a positive resume position.
            if (isRestore) {
                viewModel.restorePending = true
                viewModel.resumeHandled = false
            }
            // Read once here and reused after the player is built. If no fallback was requested,
            // the extension-renderer preference is cleared. If one was requested, the preference
            // is kept, the request is consumed, and the preference is set true only once a player
            // exists.
            val extensionFallbackRequested = viewModel.extensionFallbackRequested()
            if (!extensionFallbackRequested) {
                viewModel.extensionRenderersPreferred = false
            }
            viewModel.errorRecoveryAttempted = false
            // The buffer-related fields are zeroed or nulled up front because only the ExoPlayer
            // branch sets them again, each load-control branch in its own way.
            viewModel.setLoadStartTimeMs(System.currentTimeMillis())
            viewModel.backBufferMs = 0
            viewModel.customLoadControl = null
            viewModel.configuredBackBufferMs = 0
            // first() suspends until the settings flow emits and takes that single value; every
            // later decision in this attempt uses this snapshot, so setting changes made during
            // setup have no effect until the next invoke.
            val settings = viewModel.settingsRepository.playerSettings.first()
            viewModel.activeSettings = settings
            viewModel.autoFrameRateEnabled = settings.autoFrameRate
            refreshDisplayCapabilities(viewModel)
            viewModel.setAudioOutput(detectAudioOutput(viewModel.appContext()))
            // Display modes are only loaded when auto frame rate is on, since only that feature
            // needs them.
            if (viewModel.autoFrameRateEnabled) {
                loadDisplayModes(viewModel)
            }
            viewModel.setExtensionRendererMode(settings.extensionRendererMode)
            // The combined list is stored here and also applied to the track selector later, but
            // only when it is non-empty.
            val audioLanguages = preferredAudioLanguages(
                settings.preferredAudioLanguage,
                settings.secondaryAudioLanguage,
                deviceLanguages(),
                viewModel.originalLanguage
            )
            viewModel.preferredAudioLanguages = audioLanguages
            viewModel.setSeekSettings(settings.seekSettings())
            viewModel.frameRateConfig = settings.frameRateConfig
            // A non-null forcedEngine wins over the setting, and AUTO from either source is
            // resolved here. For example, with no forced engine and AUTO in settings, the resolved
            // engine is also stored as autoResolvedEngine. With a forced engine, that field is
            // cleared. With an explicit non-AUTO setting and no forced engine, it is left as it
            // was.
            var effectiveEngine = forcedEngine ?: settings.engine
            if (effectiveEngine == EngineChoice.AUTO) {
                effectiveEngine = resolveAutoEngine(viewModel)
            }
            viewModel.setForcedEngine(forcedEngine)
            if (forcedEngine == null && settings.engine == EngineChoice.AUTO) {
                viewModel.autoResolvedEngine = effectiveEngine
            } else if (forcedEngine != null) {
                viewModel.autoResolvedEngine = null
            }
            viewModel.activeEngine = effectiveEngine
            viewModel.diagnosticsLog().setEngine(hostOf(host), effectiveEngine.name)
            viewModel.diagnosticsLog().setMediaInfo(viewModel.mediaTitle(), viewModel.mediaKind())
            initLoadingOverlay(viewModel)
            val overlayStyle = viewModel.uiPreferences.overlayStyle().first()
            val showDebugInfo = viewModel.uiPreferences.showDebugOverlay().first()
            // tunnelingActive is shown only when tunneling is enabled and the engine is not
            // MVP_PLAYER, because the tunneling parameters are only applied in the ExoPlayer
            // branch.
            viewModel.mutableUiState().update {
                it.copy(
                    showLoadingStats = settings.showLoadingStats,
                    activeEngine = effectiveEngine,
                    controlsLayout = settings.controlsLayout,
                    seekIncrementSeconds = settings.seekIncrementSeconds(),
                    overlayStyle = overlayStyle,
                    showDebugInfo = showDebugInfo,
                    tunnelingActive = settings.tunnelingEnabled() &&
                        effectiveEngine != EngineChoice.MVP_PLAYER
                )
            }
            setLoadingStep(
                viewModel,
                "detecting_format",
                viewModel.appContext().getString(R.string.player_loading_detecting_format)
            )
            // Runs before the branch split, so both engines start after format detection.
            detectFormat(viewModel, host, headers)

            // The AFR preflight runs alongside setup; both engine branches wait for it with a timeout.
            val afrJob = scope.async { afrPreflight(viewModel, host, headers, settings) }
            // Kept so the catch blocks can cancel the job if setup fails or is cancelled after
            // this point.
            afrJobRef = afrJob

            if (effectiveEngine == EngineChoice.MVP_PLAYER) {
                // The flag is raised for the whole MPV start and lowered in finally, so it is
                // cleared even when the start throws or the coroutine is cancelled.
                viewModel.mpvSetupInProgress = true
                try {
                    // Waits at most 18000 ms. A null result is treated as a timeout and the
                    // preflight is cancelled, so MPV never waits on it indefinitely.
                    val afrResult = withTimeoutOrNull(18000L) { afrJob.await() }
                    if (afrResult == null) {
                        Log.w(
                            "PlayerViewModel",
                            "AFR preflight await timed out in MPV branch; cancelling afrJob"
                        )
                        afrJob.cancel()
                    }
                    // After a display mode switch, MPV starts 2000 ms later.
                    if (viewModel.afrModeSwitched()) {
                        Log.d("PlayerViewModel", "AFR display mode switched; delaying MPV start by 2000ms")
                        delay(2000L)
                    }
                    setLoadingStep(
                        viewModel,
                        "mpv_buffering",
                        viewModel.appContext().getString(R.string.player_loading_buffering)
                    )
                    startMpvPlayback(viewModel, host, headers, restoreFlag)
                    startProgressUpdates(viewModel)
                } finally {
                    viewModel.mpvSetupInProgress = false
                }
                // Returning here skips all ExoPlayer setup, including the progress-update start at
                // the end of the try, so it runs only once per path.
                return
            }

            viewModel.mpvSetupInProgress = false
            // Dolby Vision bridge, conversion state and frame counters are reset before each
            // ExoPlayer build so counts from a previous stream are not carried over.
            DoviBridge.reset()
            Dv7Conversion.reset()
            viewModel.dvFrameCount = 0
            viewModel.dvFirstFrameMs = 0L
            viewModel.dvLastFrameMs = 0L

            // The evaluator runs only in AUTO mode; in other modes decision stays null and every
            // later decision-based value falls back to false or the setting.
            val decision = if (settings.dv7Mode() == Dv7Mode.AUTO) {
                Dv7Evaluator.evaluate(viewModel.appContext(), DoviBridge.libraryLoaded)
            } else {
                null
            }
            var effectiveMode: Dv7Mode
            if (decision != null) {
                // Maps by the action's ordinal: 0 gives OFF, 1 gives DV81_LIBDOVI, and any other
                // ordinal gives HDR10_BASE_LAYER, so reordering the Dv7Action constants changes
                // this mapping.
                effectiveMode = when (decision.action.ordinal) {
                    0 -> Dv7Mode.OFF
                    1 -> Dv7Mode.DV81_LIBDOVI
                    else -> Dv7Mode.HDR10_BASE_LAYER
                }
                Log.i(
                    "PlayerViewModel",
                    "DV7_AUTO: decision=" + decision.action +
                        " effectiveMode=" + effectiveMode +
                        " hdrCapsKnown=" + decision.hdrCapsKnown +
                        " displayDv=" + decision.displayDv +
                        " displayHdr10=" + decision.displayHdr10 +
                        " displayHdr10Plus=" + decision.displayHdr10Plus +
                        " codecDvheDtb=" + decision.codecDvheDtb +
                        " bridgeReady=" + decision.bridgeReady +
                        " api=" + decision.apiLevel +
                        " host=" + hostOf(host)
                )
            } else {
                effectiveMode = settings.dv7Mode()
            }

            val conversionMode = settings.dv7ConversionMode()
            // Conversion is forced only when the stored mode is in 0..4 and DV81_LIBDOVI is both
            // the requested and the effective mode. For example, mode 3 with DV81_LIBDOVI selected
            // forces mode 3; mode -1 forces nothing. Since AUTO is never equal to DV81_LIBDOVI as
            // a requested mode, AUTO never forces a conversion.
            val forcedConversion = conversionMode >= 0 && conversionMode < 5 &&
                settings.dv7Mode() == Dv7Mode.DV81_LIBDOVI &&
                effectiveMode == Dv7Mode.DV81_LIBDOVI
            if (forcedConversion) {
                Log.i("PlayerViewModel", "DV7_LIBDOVI_OVERRIDE: forcing conversion mode=$conversionMode")
            }
            // Computed before the AUTO downgrade below, so dv81Active and the probe reflect the
            // mode as first decided, while later values use the downgraded mode.
            val dv81Active = effectiveMode == Dv7Mode.DV81_LIBDOVI
            val probe = if (dv81Active) {
                DoviBridge.probe(host)
            } else {
                // Without the DV81 path no probe runs; the reason string is chosen by the ordinal
                // of effectiveMode. An ordinal above 4 throws NoWhenBranchMatchedException, which
                // the generic catch then handles.
                val reason = when (effectiveMode.ordinal) {
                    0 -> "auto-mode-no-dv81"
                    1 -> "hdr10-base-layer-mode"
                    2 -> "setting-disabled"
                    3 -> "strip-dv-mode"
                    4 -> "dv7-mode-off"
                    else -> throw NoWhenBranchMatchedException()
                }
                Dv81Probe(reason = reason, selfTest = SelfTestResult("not-run"))
            }

            val fallbackListed = viewModel.dv7FallbackUrls.contains(host)
            viewModel.setDv7Converting(false)
            // In AUTO mode a DV81_LIBDOVI decision becomes HDR10_BASE_LAYER at this point, after
            // the probe has run. Because of this, dv7Converting below is false in AUTO, and the
            // base layer is used for decoding.
            if (settings.dv7Mode() == Dv7Mode.AUTO && effectiveMode == Dv7Mode.DV81_LIBDOVI) {
                effectiveMode = Dv7Mode.HDR10_BASE_LAYER
                Log.i(
                    "PlayerViewModel",
                    "DV7_AUTO_FALLBACK: dv81-probe-failed reason=" + probe.reason +
                        " fallback=HDR10_BASE_LAYER host=" + hostOf(host)
                )
            }
            viewModel.resetDoviStatus()
            // The probe's reason is what ends up as the status, whether it came from a real probe
            // or from the synthetic record above.
            viewModel.doviStatus = probe.reason
            Log.i(
                "PlayerViewModel",
                "DV7_DOVI: mode=" + settings.dv7Mode() +
                    " effectiveMode=" + effectiveMode +
                    " dv81Active=" + dv81Active +
                    " dv5Compat=" + settings.dv5Compat +
                    " preserveMapping=" + settings.preserveMapping +
                    " buildNative=false libraryLoaded=" + DoviBridge.libraryLoaded +
                    " extractorHookReady=false active=" + viewModel.doviActive +
                    " reason=" + probe.reason +
                    " selfTest=" + probe.selfTest.status +
                    " bridge=n/a host=" + hostOf(host)
            )

            // A mutable holder is used because the record is replaced by copy later and the
            // listeners added after prepare receive this same holder, so they read whatever record
            // it holds at that time.
            val diagnosticsRef = Ref.ObjectRef<PlaybackDiagnostics>()
            // Fields that come from the AUTO decision default to false when no decision was made,
            // and result stays "Pending" until other code replaces the record.
            diagnosticsRef.element = PlaybackDiagnostics(
                timestampMs = System.currentTimeMillis(),
                host = hostOf(host),
                streamUrl = host,
                headersJson = HeaderSummary(headers).toString(),
                hdrCapsKnown = decision?.hdrCapsKnown ?: false,
                displayDv = decision?.displayDv ?: false,
                displayHdr10 = decision?.displayHdr10 ?: false,
                displayHdr10Plus = decision?.displayHdr10Plus ?: false,
                codecDv7Supported = decision?.codecDvheDtb ?: false,
                bridgeReady = DoviBridge.libraryLoaded,
                bridgeReason = probe.reason,
                dv7ModeRequested = settings.dv7Mode().name,
                dv7ModeEffective = effectiveMode.name,
                dv7AutoDecision = decision?.action?.name,
                result = "Pending"
            )
            // Uses the mode after the AUTO downgrade, so only an explicitly chosen DV81_LIBDOVI
            // mode counts as converting.
            val dv7Converting = effectiveMode == Dv7Mode.DV81_LIBDOVI
            // Configured before enabled, and enabled is read right after to choose the bandwidth
            // meter.
            PerformanceHelper.configure(settings, viewModel.appContext())
            PerformanceHelper.setEnabled(settings.performanceHelper)

            val mimeType = viewModel.mimeType
            // Matches HLS by MIME text: an exact match ignoring case, or any lowercase MIME
            // containing "mpegurl" or "m3u8". For example, "application/vnd.apple.mpegurl"
            // matches. A null MIME counts as not HLS.
            val isHlsMime = if (mimeType != null) {
                mimeType.equals("application/x-mpegURL", ignoreCase = true) ||
                    mimeType.lowercase(Locale.ROOT).contains("mpegurl") ||
                    mimeType.lowercase(Locale.ROOT).contains("m3u8")
            } else {
                false
            }
            // Without the performance helper, the stock meter starts from an initial estimate of
            // 25,000,000 bits per second instead of measuring from nothing.
            val baseBandwidthMeter: DefaultBandwidthMeter = if (PerformanceHelper.enabled) {
                PerformanceHelper.buildBandwidthMeter(viewModel.appContext())
            } else {
                DefaultBandwidthMeter.Builder(viewModel.appContext())
                    .setInitialBitrateEstimate(25000000L)
                    .build()
            }
            val bandwidthMeter = StreamBandwidthMeter(baseBandwidthMeter, isHlsMime)
            // When no MIME type is known, it is guessed from the URL, title and request headers. A
            // guessed value only counts as HLS or DASH on an exact string match.
            val resolvedMime = viewModel.mimeType
                ?: MediaSourceBuilder.guessMimeType(host, viewModel.streamTitle, viewModel.requestHeaders)
            val isHls = isHlsMime || resolvedMime == "application/x-mpegURL"
            val isDash = resolvedMime == "application/dash+xml"
            // Parallel downloading needs both settings on and must not have been disabled for this
            // session.
            val parallelEnabled = settings.parallelNetwork && settings.parallelDownloads &&
                !viewModel.parallelDisabledForSession
            // HLS and DASH streams get no parallel overhead, so their buffer budget is not
            // reduced.
            val parallelApplies = parallelEnabled && !isHls && !isDash
            // The chunk size is rounded up to whole megabytes and then capped. For example, 1536
            // KB gives ceil(1.5) = 2 MB before the cap. With parallel off, the overhead is 0.
            val overheadMb = if (parallelApplies) {
                val chunkMb = Math.ceil(settings.parallelChunkSizeKb / 1024.0).toInt()
                    .coerceAtMost(BufferBudget.maxParallelChunkMb())
                BufferBudget.parallelOverheadMb(settings.parallelConnections, chunkMb)
            } else {
                0
            }
            viewModel.setParallelOverheadMb(overheadMb)

            val loadControl: DefaultLoadControl
            // Exactly one of three load controls is built. The performance helper has priority,
            // then the custom buffer engine, then stock defaults. Each branch sets backBufferMs
            // and customLoadControl itself.
            if (settings.performanceHelper) {
                viewModel.backBufferMs = PerformanceHelper.backBufferMs()
                viewModel.customLoadControl = null
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_GATE: engine=exo-native-perf master=on parallelOverheadMb=" + overheadMb +
                        "; SysalinExoPlayerPerformanceHelper.buildLoadControl host=" + hostOf(host)
                )
                loadControl = PerformanceHelper.buildLoadControl(overheadMb)
            } else if (settings.bufferEngineEnabled()) {
                val buffer = settings.bufferSettings()
                val managed = settings.managedBuffer
                // The parallel overhead is taken out of the budget, with a floor of 25 MB. For
                // example, a 100 MB budget with 8 MB of overhead gives 92 MB, while 20 MB with 8
                // MB of overhead gives 25.
                val budgetMb = if (managed) {
                    (BufferBudget.managedBudgetMb() - overheadMb).coerceAtLeast(25)
                } else {
                    (BufferBudget.budgetMb(buffer.targetBufferSizeMb()) - overheadMb).coerceAtLeast(25)
                }
                // Converts megabytes to bytes; 92 MB becomes 96,468,992 bytes.
                val targetBytes = budgetMb * 1048576L
                // The configured value is kept separately from the one actually built, so a value
                // lowered to 0 for DV7 does not overwrite the user's setting.
                viewModel.configuredBackBufferMs = buffer.backBufferMs()
                // The back buffer is dropped only for real DV7 conversion on low-RAM devices.
                val backBufferMs = if (dv7Converting && BufferBudget.isLowRam()) {
                    0
                } else {
                    viewModel.configuredBackBufferMs
                }
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_GATE: engine=exo-custom master=on lowRam=" + BufferBudget.isLowRam() +
                        " allowLarge=" + settings.allowLargeBuffer() +
                        " dv7conv=" + dv7Converting +
                        " managed=" + managed +
                        " parallelOverheadMb=" + overheadMb +
                        " backBufferMsAtBuild=" + backBufferMs +
                        " (set=" + viewModel.configuredBackBufferMs +
                        ", lowered to 0 only for real DV7) budgetMb=" + budgetMb +
                        " host=" + hostOf(host)
                )
                viewModel.backBufferMs = backBufferMs
                // The allocator trims on reset and hands out 64 KiB segments, with 64 allocated up
                // front. It is registered with the performance helper before the load control that
                // uses it is built.
                val allocator = DefaultAllocator(true, 65536, 64)
                PerformanceHelper.registerAllocator(allocator)
                val customLoadControl = CustomLoadControl(
                    buffer.minBufferMs(),
                    buffer.maxBufferMs(),
                    buffer.bufferForPlaybackMs(),
                    buffer.bufferForPlaybackAfterRebufferMs(),
                    backBufferMs,
                    targetBytes,
                    allocator
                )
                loadControl = customLoadControl
                // Stored on the view model so the custom control stays reachable after setup; the
                // other two branches set this to null.
                viewModel.customLoadControl = customLoadControl
            } else {
                // The stock path keeps a fixed 1500 ms back buffer, retained from the preceding
                // keyframe.
                viewModel.backBufferMs = 1500
                viewModel.customLoadControl = null
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_GATE: engine=exo-stock master=off; DefaultLoadControl (1.5s back buffer, no VOD cache) host=" +
                        hostOf(host)
                )
                loadControl = DefaultLoadControl.Builder().setBackBuffer(1500, true).build()
            }

            // Set now so later setup can read it, and set again once the player exists.
            viewModel.loadControl = loadControl
            viewModel.mediaSourceBuilder().setBufferEngineEnabled(settings.bufferEngineEnabled())
            viewModel.mediaSourceBuilder().setManagedBuffer(settings.managedBuffer)
            viewModel.mediaSourceBuilder().setVodCacheEnabled(settings.vodCacheEnabled())
            viewModel.mediaSourceBuilder().networkProfile = settings.networkProfile
            viewModel.mediaSourceBuilder().networkTimeouts = settings.networkTimeouts
            viewModel.mediaSourceBuilder().setPerformanceHelperEnabled(settings.performanceHelper)
            viewModel.mediaSourceBuilder().setPerformanceAllocatorEnabled(settings.performanceHelper)
            // Unlike the overhead calculation above, this does not exclude HLS or DASH; it only
            // checks the parallel setting and the session flag.
            if (settings.parallelNetwork && !viewModel.parallelDisabledForSession) {
                viewModel.mediaSourceBuilder().useParallel = settings.parallelDownloads
                viewModel.mediaSourceBuilder().setParallelConnections(settings.parallelConnections)
                viewModel.mediaSourceBuilder().setParallelChunkSize(settings.parallelChunkSizeKb)
            } else {
                viewModel.mediaSourceBuilder().useParallel = false
            }
            // Used only for the log line below; it does not change any setting.
            val engineNative = NuvioEngineConfig.get().isNativeAllocationEnabled()
            val useNativeEffective = viewModel.mediaSourceBuilder().performanceMode || engineNative
            Log.i(
                "PlayerViewModel",
                "BUFFER_NETWORK: bufferEngine=" + settings.bufferEngineEnabled() +
                    " parallelNetwork=" + settings.parallelNetwork +
                    " useParallel=" + viewModel.mediaSourceBuilder().useParallel +
                    " sysalinPerf=" + viewModel.mediaSourceBuilder().performanceMode +
                    " engineNative=" + engineNative +
                    " useNativeEffective=" + useNativeEffective +
                    " vodCache=" + viewModel.mediaSourceBuilder().vodCacheActive +
                    " host=" + hostOf(host)
            )
            // Replaced by copy so the new values reach every holder of diagnosticsRef.
            diagnosticsRef.element = diagnosticsRef.element.copy(
                bufferEngineEnabled = settings.bufferEngineEnabled(),
                parallelNetworkEnabled = settings.parallelNetwork
            )
            // Each per-URL list marks this host as having failed with a feature before. The flags
            // are stored on the view model and shape the track selector parameters below.
            val tunnelingFallback = viewModel.tunnelingFailedUrls().contains(host)
            val audioDisabled = viewModel.audioDisabledUrls().contains(host)
            val videoFallback = viewModel.videoFallbackUrls().contains(host)
            viewModel.setTunnelingFallback(tunnelingFallback)
            viewModel.setAudioDisabled(audioDisabled)
            viewModel.setVideoFallback(videoFallback)
            // Tracks are prepared before waiting on the AFR preflight, so this work overlaps with
            // it.
            val tracks = prepareTracks(viewModel, settings)

            // Same 18000 ms limit as the MPV branch. If the preflight has already finished, this
            // returns at once, and a null result cancels the job.
            val afrResult = withTimeoutOrNull(18000L) { afrJob.await() }
            if (afrResult == null) {
                Log.w("PlayerViewModel", "AFR preflight await timed out in ExoPlayer branch; cancelling afrJob")
                afrJob.cancel()
            }
            viewModel.setUseSystemCaptionStyle(settings.useSystemCaptionStyle())
            // The enhanced builder is used when it is supported, unless the override is explicitly
            // false; a null override counts as true.
            val useEnhancedBuilder = viewModel.isEnhancedEngineSupported() &&
                (viewModel.enhancedEngineOverride ?: true)
            val engineConfig = engineConfigOf(settings.renderConfig)
            viewModel.mutableUiState().update {
                it.copy(
                    enhancedEngineActive = useEnhancedBuilder,
                    renderConfig = settings.renderConfig
                )
            }

            // Adaptive selection waits 2000 ms of buffer before switching up, switches down below
            // 25000 ms, keeps 25000 ms when discarding, and uses 70 percent of the bandwidth
            // estimate.
            val adaptiveFactory = AdaptiveTrackSelection.Factory(2000, 25000, 25000, 0.7F)
            val trackSelector = PlayerTrackSelector(adaptiveFactory, viewModel, viewModel.appContext())
            // Each setParameters builds on the current parameters, so every adjustment below is
            // layered on top of the earlier ones rather than replacing them.
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setAllowInvalidateSelectionsOnRendererCapabilitiesChange(true)
            )
            // Tunneling is enabled only when the setting is on and the host has not failed with
            // it. A host that failed with tunneling has it turned off and its audio channel count
            // limited to what the device supports. With the setting off and the host not listed,
            // nothing changes.
            if (settings.tunnelingEnabled() && !tunnelingFallback) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setTunnelingEnabled(true))
            } else if (tunnelingFallback) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setTunnelingEnabled(false)
                        .setConstrainAudioChannelCountToDeviceCapabilities(true)
                )
            }
            // Track type 1 is audio in Media3, so hosts on the audio-disabled list play without
            // audio tracks.
            if (audioDisabled) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setDisabledTrackTypes(setOf(1)))
            }
            // Fallback hosts and content matched as live get video re-enabled and limits relaxed,
            // so the highest supported bitrate is chosen even beyond the usual constraints.
            if (videoFallback || LiveContentMatcher.matches(
                    viewModel.mutableUiState().value.title,
                    viewModel.streamName(),
                    viewModel.streamTitle,
                    viewModel.addonName(),
                    host
                )
            ) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setTrackTypeDisabled(2, false)
                        .setExceedVideoConstraintsIfNecessary(true)
                        .setExceedRendererCapabilitiesIfNecessary(true)
                        .setForceHighestSupportedBitrate(true)
                )
            }
            if (audioLanguages.isNotEmpty()) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setPreferredAudioLanguages(*audioLanguages.toTypedArray())
                )
            }
            // The system captioning service is optional here; if it or the selector context is
            // missing, no caption preferences are applied.
            val captioningManager =
                trackSelector.context?.getSystemService("captioning") as? CaptioningManager
            if (captioningManager != null) {
                // With system captions off, text tracks flagged as default are not picked
                // automatically, and the device caption locale becomes the preferred text
                // language.
                if (!captioningManager.isEnabled) {
                    trackSelector.setParameters(trackSelector.buildUponParameters().setIgnoredTextSelectionFlags(1))
                }
                val locale = captioningManager.locale
                if (locale != null) {
                    trackSelector.setParameters(
                        trackSelector.buildUponParameters().setPreferredTextLanguage(locale.getISO3Language())
                    )
                }
            }
            // Track type 3 is text, so subtitles start disabled when the setting asks for it.
            if (settings.subtitleSettings().disabledByDefault) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(3, true))
            }
            if (!settings.subtitleSettings().disabledByDefault) {
                // ORs in the forced flag and keeps the flags already set. For example, with system
                // captions off the value goes from 1 to 3.
                val ignoredFlags = trackSelector.parameters.ignoredTextSelectionFlags
                trackSelector.setParameters(
                    trackSelector.buildUponParameters().setIgnoredTextSelectionFlags(ignoredFlags or 2)
                )
            }
            viewModel.setTrackSelector(trackSelector)

            val extractorsFactory = DefaultExtractorsFactory()
                .setTsExtractorFlags(64)
                .setTsExtractorTimestampSearchBytes(282000)
            // A host on the DoVi failure list turns off DV8.1 conversion and makes the extractor
            // use conversion mode 1.
            val doviFailed = viewModel.doviFailedUrls().contains(host)
            val dv81Selected = settings.dv7Mode() == Dv7Mode.DV81_LIBDOVI
            // Conversion is enabled only when DV81_LIBDOVI was chosen explicitly, is still the
            // effective mode, is not forced, and the host has not failed before; in AUTO mode it
            // is never enabled.
            viewModel.setDv7ConversionEnabled(
                dv81Selected && effectiveMode == Dv7Mode.DV81_LIBDOVI && !forcedConversion && !doviFailed
            )
            // When DoVi is active but the bridge state is anything other than "ready", the status
            // shows that the app's extractor factory is doing the work.
            if (viewModel.doviActive) {
                if (viewModel.bridgeState() != "ready") {
                    viewModel.doviStatus = "app-extractor-factory"
                }
            }
            // The UI delays are in milliseconds and the stored ones in microseconds; for example,
            // 150 ms becomes 150000.
            viewModel.audioDelayUs.set(viewModel.mutableUiState().value.audioDelayMs * 1000L)
            viewModel.subtitleDelayUs.set(viewModel.mutableUiState().value.subtitleDelayMs * 1000L)
            // The base layer is also used for any host on the DV7 fallback list, whatever the
            // mode.
            val baseLayer = effectiveMode == Dv7Mode.HDR10_BASE_LAYER || fallbackListedOrNow(host)
            // In AUTO the base layer is preferred unless the evaluator saw a DV-capable display.
            // In other modes it is preferred only for HDR10_BASE_LAYER or STRIP_DV.
            val preferBaseLayer = when (settings.dv7Mode()) {
                Dv7Mode.AUTO -> !(decision != null && decision.displayDv)
                else -> effectiveMode == Dv7Mode.HDR10_BASE_LAYER || effectiveMode == Dv7Mode.STRIP_DV
            }
            Dv7Evaluator.setPreferBaseLayer(preferBaseLayer)
            viewModel.setHdr10BaseLayer(baseLayer)
            // DV codecs are preferred only when the base layer is not in use and the AUTO decision
            // was to convert to DV8.1.
            val preferDvCodecs = !baseLayer && decision?.action == Dv7Action.CONVERT_TO_DV81
            val mediaCodecSelector = codecSelector(preferDvCodecs)

            // Bluetooth counts as active if either the stored audio output or a live route check
            // says so.
            val bluetooth = viewModel.audioOutput?.isBluetooth() == true ||
                isBluetoothOutputActive(viewModel.appContext())
            // Software audio is never used over Bluetooth, and only when the setting asks for it
            // and the extension renderer mode is not 0.
            val extensionAudio = !bluetooth && settings.preferSoftwareAudio() &&
                settings.extensionRendererMode != 0
            // The configured mode is used only when extension renderers are not preferred,
            // software audio is off and no Bluetooth output is active. Otherwise the mode is 2,
            // which DefaultRenderersFactory treats as preferring extension renderers.
            val rendererMode = if (!viewModel.extensionRenderersPreferred && !extensionAudio && !bluetooth) {
                settings.extensionRendererMode
            } else {
                2
            }
            // Bluetooth output always gets PCM-only and a stereo layout, whatever the passthrough
            // and channel settings say.
            val pcmOnly = settings.forcePcmOutput() || bluetooth
            val channelLayout = if (!bluetooth) settings.channelLayout() else AudioChannelLayout.CHANNELS_2_0
            if (bluetooth) {
                Log.i(
                    "PlayerViewModel",
                    "Bluetooth media output active (route=" + viewModel.audioOutput?.routeName() +
                        "): PCM-only sink, stereo downmix, no optical passthrough"
                )
            }

            // The delay suppliers read the same atomic values set above, so later delay changes
            // reach the renderers without a rebuild. Decoder fallback is on, and the DV-aware
            // codec selector is used.
            val renderersFactory = CustomRenderersFactory(
                viewModel.appContext(),
                DelaySupplier(viewModel.subtitleDelayUs, 1),
                DelaySupplier(viewModel.audioDelayUs, 2),
                StatelessCallback(7),
                RendererEventHandler(viewModel, 0),
                RendererEventHandler(viewModel, 1),
                RendererEventHandler(viewModel, 2),
                RendererEventHandler(viewModel, 3),
                viewModel.audioProcessorChain(),
                pcmOnly,
                channelLayout,
                !settings.passthroughEnabled(),
                extensionAudio,
                bluetooth,
                RendererEventHandler(viewModel, 4),
                viewModel.extensionRenderersPreferred || bluetooth,
                bluetooth,
                PlayerCallback(viewModel, 0),
                AudioSinkFactory(viewModel, pcmOnly, channelLayout, settings, extensionAudio)
            )
                .setExtensionRendererMode(rendererMode)
                .setEnableDecoderFallback(true)
                .setMediaCodecSelector(mediaCodecSelector)
            // Wrapped after configuration, so the base-layer choice applies on top of the factory
            // as set up above.
            val wrappedRenderersFactory = withBaseLayerDecoding(renderersFactory, baseLayer)

            // RPU NALs are stripped for STRIP_DV, and also whenever the effective mode is the
            // HDR10 base layer, including the AUTO downgrade.
            val stripDvRpu = settings.dv7Mode() == Dv7Mode.STRIP_DV || effectiveMode == Dv7Mode.HDR10_BASE_LAYER
            if (stripDvRpu) {
                Log.i("PlayerViewModel", "DV_RPU_STRIP: enabled \u2014 will remove DV RPU NALs")
            }
            val stripHdr10Plus = settings.stripHdr10Plus()
            if (stripHdr10Plus) {
                Log.i("PlayerViewModel", "HDR10PLUS_STRIP: enabled \u2014 will remove HDR10+ SEI NALs")
            }
            // A forced conversion passes its mode. Otherwise a previously failed host gets 1, and
            // everything else gets -1. For example, forced mode 3 gives 3, and a failed host
            // without forcing gives 1.
            val extractorConversionMode = if (forcedConversion) conversionMode else if (doviFailed) 1 else -1
            val extractorOptions = DoviExtractorOptions(
                extractorConversionMode,
                viewModel.doviActive,
                settings.preserveMapping && dv81Selected,
                settings.dv5Compat,
                dv81Selected && !doviFailed
            )
            // The DoVi extractor factory wraps the stock one, and that is wrapped again with the
            // stream's host and headers.
            val extractors = wrapExtractorsFactory(
                viewModel,
                DoviExtractorsFactory(extractorsFactory, extractorOptions, stripDvRpu, stripHdr10Plus),
                host,
                headers
            )
            setLoadingStep(
                viewModel,
                "building_player",
                viewModel.appContext().getString(R.string.player_loading_building)
            )
            // Built in both cases but only invoked when the enhanced builder is not used.
            val playerFactory = ExoPlayerFactory(
                viewModel,
                extractors,
                headers,
                bandwidthMeter,
                wrappedRenderersFactory,
                loadControl,
                0
            )
            // Runs after all configuration and before the build, followed by a 120 ms pause.
            prepareForBuild(viewModel)
            delay(120L)

            val player: ExoPlayer
            if (useEnhancedBuilder) {
                // The enhanced path builds its own HTTP source factory and media source factory.
                // It reads the track selector back from the view model, which was set above, so
                // the non-null assertion holds here.
                val dataSourceFactory = HttpDataSources.factory(viewModel.appContext(), headers)
                // Release waits up to 3000 ms, and Int.MIN_VALUE turns off Media3's own frame-rate
                // switching.
                val builder = ExoPlayer.Builder(viewModel.appContext())
                    .setBandwidthMeter(bandwidthMeter)
                    .setLoadControl(loadControl)
                    .setTrackSelector(viewModel.trackSelector()!!)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory, extractors))
                    .setReleaseTimeoutMs(3000L)
                    .setVideoChangeFrameRateStrategy(Int.MIN_VALUE)
                player = buildEnhancedPlayer(
                    builder,
                    viewModel.appContext(),
                    engineConfig,
                    viewModel.mediaSourceBuilder(),
                    dataSourceFactory,
                    extractors,
                    wrappedRenderersFactory
                )
            } else {
                player = playerFactory.invoke()
            }

            // The player is read back from the view model, so everything below is skipped if the
            // view model does not hold it.
            viewModel.setPlayer(player)
            viewModel.loadControl = loadControl
            viewModel.setEnhancedEngineActive(useEnhancedBuilder)
            viewModel.onPlayerCreated()
            val activePlayer = viewModel.player
            if (activePlayer != null) {
                // Usage 1 is media playback and content type 3 is movie; passing true lets the
                // player handle audio focus.
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(1)
                    .setContentType(3)
                    .build()
                activePlayer.setAudioAttributes(audioAttributes, true)
                activePlayer.setPlaybackSpeed(viewModel.mutableUiState().value.playbackSpeed)
                // The fallback request is consumed only once a player exists, and the preference
                // set here carries into later setups, since it is only cleared when no request is
                // pending.
                if (extensionFallbackRequested) {
                    viewModel.consumeExtensionFallbackRequest()
                    viewModel.extensionRenderersPreferred = true
                }
                if (settings.skipSilence()) {
                    activePlayer.setSkipSilenceEnabled(true)
                }
                // Playback pauses when the audio output becomes noisy, for example when headphones
                // are unplugged.
                activePlayer.setHandleAudioBecomingNoisy(true)
                // Any old session is released first. The new ID comes from the player's identity
                // hash, so each player gets its own ID. Failures here are printed and do not stop
                // setup.
                try {
                    viewModel.mediaSession()?.release()
                    if (activePlayer.canAdvertiseSession()) {
                        viewModel.setMediaSession(
                            MediaSession.Builder(viewModel.appContext(), SessionForwardingPlayer(activePlayer))
                                .setId("player-" + System.identityHashCode(activePlayer))
                                .build()
                        )
                    }
                    attachSessionCallbacks(viewModel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                applyAudioAmplification(viewModel, viewModel.mutableUiState().value.audioAmplification)
                applyNightMode(viewModel, viewModel.mutableUiState().value.nightMode)
                applySubtitleVisibility(viewModel, true)
                applySubtitleStyle(
                    viewModel,
                    settings.subtitleSettings().textSize,
                    settings.subtitleSettings().bottomMargin
                )
                applyPreparedTracks(viewModel, tracks)
                val trackConfigs = trackConfigurations(viewModel, tracks)
                // A zero or negative position means no resume; it is logged as null and the media
                // source is set without a start position.
                val resumeMs = resumePositionMs(viewModel)
                viewModel.diagnosticsLog().resumePositionMs = if (resumeMs <= 0L) null else resumeMs
                viewModel.diagnosticsLog().log(
                    "PLAYER_INIT: engine=EXOPLAYER host=" + hostOf(host) +
                        " playbackSpeed=" + viewModel.mutableUiState().value.playbackSpeed +
                        " resumePositionMs=" + resumeMs +
                        " mime=" + (viewModel.mimeType ?: "unknown") +
                        " bufferEngine=" + settings.bufferEngineEnabled() +
                        " parallel=" + viewModel.mediaSourceBuilder().useParallel +
                        " vodCache=" + viewModel.mediaSourceBuilder().vodCacheActive +
                        " tunneling=" + settings.tunnelingEnabled()
                )
                // The audio delay supplier here uses mode 0, unlike mode 2 given to the renderers
                // factory, while reading the same stored delay.
                val mediaSource = viewModel.mediaSourceBuilder().build(
                    viewModel.appContext(),
                    host,
                    headers,
                    trackConfigs,
                    trackHeaders(viewModel, tracks.sources()),
                    viewModel.streamTitle,
                    viewModel.requestHeaders,
                    viewModel.mimeType,
                    DelaySupplier(viewModel.audioDelayUs, 0),
                    loadErrorPolicy(viewModel),
                    viewModel.requestInterceptor()
                )
                // Only a positive resume position is passed to the player; the resume is then
                // marked as applied and the tracked position synced to it.
                if (resumeMs <= 0L) {
                    activePlayer.setMediaSource(mediaSource)
                } else {
                    activePlayer.setMediaSource(mediaSource, resumeMs)
                    markResumeApplied(viewModel)
                    viewModel.syncPlaybackPosition(resumeMs)
                }
                setLoadingStep(
                    viewModel,
                    "starting_stream",
                    viewModel.appContext().getString(R.string.player_loading_starting)
                )
                val tunneling = settings.tunnelingEnabled()
                // Autoplay is off before prepare; the listeners are attached right after prepare
                // and share diagnosticsRef.
                activePlayer.setPlayWhenReady(false)
                activePlayer.prepare()
                activePlayer.addListener(
                    PlayerStateListener(
                        viewModel,
                        activePlayer,
                        diagnosticsRef,
                        isRestore,
                        tunneling,
                        settings,
                        restoreFlag
                    )
                )
                activePlayer.addAnalyticsListener(PlayerAnalyticsListener(viewModel, diagnosticsRef))
            }
            // Reached whether or not a player was obtained.
            startProgressUpdates(viewModel)
        } catch (e: CancellationException) {
            afrJobRef?.cancel()
            throw e
        } catch (e: Exception) {
            afrJobRef?.cancel()
            var _errMsg = e.message
            if (_errMsg == null) {
                _errMsg = viewModel.appContext().getString(R.string.player_error_initialize_failed)
            }
            // If another engine takes over, no error state is published for this attempt.
            if (tryEngineFallback(viewModel, _errMsg, restoreFlag)) {
                return
            }
            val _displayMsg = describeError(
                e,
                viewModel.appContext(),
                viewModel.appContext().getString(R.string.player_error_initialize_failed)
            )
            val _userMsg = "Error: $_displayMsg"
            // A minimal record holding only the time, the host and the message replaces any
            // diagnostics from this attempt.
            val _err = PlaybackDiagnostics(
                timestampMs = System.currentTimeMillis(),
                host = hostOf(viewModel.currentUrl),
                result = _userMsg
            )
            viewModel.diagnostics = _err
            // The cause's message is preferred over the exception's own message when both exist.
            viewModel.lastError = PlayerErrorDetails(
                _displayMsg,
                null,
                null,
                e.javaClass.name,
                e.cause?.javaClass?.name,
                e.cause?.message ?: e.message,
                null
            )
            // Published on the view model's work scope, so this catch does not wait on it.
            viewModel.workScope().launch {
                publishDiagnostics(viewModel, _err)
            }
            // Clears buffering, playback state and position so the UI shows only the error.
            viewModel.mutableUiState().update {
                it.copy(
                    isBuffering = false,
                    isPlaying = false,
                    currentPositionMs = 0L,
                    errorMessage = _displayMsg
                )
            }
        }
    }

    /**
     * True when this URL is on the DV7 fallback list; the list is checked at the time of the call.
     */
    private fun fallbackListedOrNow(url: String): Boolean = viewModel.dv7FallbackUrls.contains(url)
}
