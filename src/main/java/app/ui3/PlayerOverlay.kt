/*
 * Draws the live TV player screen: a root box holding the video surface, a status line, sliding
 * controls, a channel picker, digit entry, a toast and a REC badge, followed by whichever sheet
 * the ordinal of activeSheet selects. PlayerOverlay is a two-argument function object; its invoke
 * receives a composer and an int of flags, and every value it reads arrives through the
 * constructor, mostly as g1.i1_2 holders read through .value. Every callback follows one pattern:
 * take the object returned by R(), and when the listed f, g or h checks return true or that object
 * is `empty`, build a new one and pass it to o0. The key handler, the picker callbacks and the
 * sheet actions receive the same holders that decide what is drawn, such as activeSheet,
 * channelListVisible, toastMessage and controlsVisible.
 */
package app.ui3

import actions.RecordingAction
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.media3.exoplayer.ExoPlayer
import app.ui3.CatchupComposables.AspectLabel as AspectRatio
import common.AspectRatioChoiceHandler
import common.ChannelControlsAction
import app.player.ComposeErrors
import common.NavigateAction
import common.SleepTimerChoiceHandler
import epg.EpgText
import format.ContextLabel
import kotlinx.coroutines.CoroutineScope
import app.livetv2.EpgProgram
import app.livetv2.LiveUserState as FavoritesState
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings as PlayerSettings
import app.domain.playback.LivePlaybackState as PlaybackStatus
import app.domain.playback.ExoPlaybackController as PlayerHolder
import recording.Recording
import recording.SlideOffset
import state.StateAction

/**
 * Holds everything one invoke call needs. Only currentChannel, currentProgram and timeText are
 * plain values; the rest are holders, counters, callbacks and platform objects that are passed on
 * to handlers and sheets.
 */
class PlayerOverlay(
    val hideVideo: Boolean,
    val focusRequester: b2.z_2,
    val playbackState: g1.i1_2<*>,
    guideState: g1.i1_2<*>,
    val viewModel: ChannelViewModel,
    val groupState: g1.i1_2<*>,
    val context: Context,
    val currentChannel: LiveChannel?,
    val scope: CoroutineScope,
    val settingsState: g1.i1_2<*>,
    val onBack: () -> Unit,
    val onExit: () -> Unit,
    val channelListVisible: g1.i1_2<*>,
    val activeSheet: g1.i1_2<Any?>,
    val lastInteraction: g1.i1_2<*>,
    val controlsVisible: g1.i1_2<*>,
    val interactionCounter: g1.p1_2,
    val selectionState: g1.i1_2<*>,
    val categoryState: g1.i1_2<*>,
    val inputCounter: g1.p1_2,
    val pinnedState: g1.i1_2<*>,
    val infoState: g1.i1_2<*>,
    val toastMessage: g1.i1_2<*>,
    val historyState: g1.i1_2<*>,
    val pendingState: g1.i1_2<*>,
    val numberInput: g1.i1_2<*>,
    val onNavigate: () -> Unit,
    val currentProgram: EpgProgram,
    val timeText: String,
    scheduleState: g1.i1_2<*>,
    sleepTimerEnd: g1.i1_2<*>,
    recordings: g1.i1_2<*>,
    favoritesState: g1.i1_2<*>
) : Function2<Any?, Any?, Unit> {

    /**
     * These five parameters arrive as g1.i1_2 but are kept under the declared type g1.d3_2, so the
     * assignment compiles only if i1_2 is a subtype of d3_2. This class only reads their .value or
     * passes them on, as guideState is passed to PlayerKeyHandler cast to d3_2<Long?>.
     */
    val guideState: g1.d3_2<*> = guideState
    val scheduleState: g1.d3_2<*> = scheduleState
    val sleepTimerEnd: g1.d3_2<*> = sleepTimerEnd
    val recordings: g1.d3_2<*> = recordings
    val favoritesState: g1.d3_2<*> = favoritesState

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val playerHolder: PlayerHolder = viewModel.playback
        // Both casts throw if the caller passes anything other than a g1.k0_2 composer and an Int.
        val composer = composerArg as g1.n_2
        val changed = changedArg as Int
        val composerImpl = composer as g1.k0_2
        // The whole drawing body runs only when U returns true for these two flag tests on
        // `changed`; otherwise the else branch calls X() and nothing below runs.
        if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
            val fillModifier: FillElement = androidx.compose.foundation.layout.b_2.c
            // hideVideo picks between two colour constants for the root background, and the same
            // flag later decides whether the video surface is drawn.
            val backgroundColor = if (hideVideo) d2.a0_2.k else d2.a0_2.b
            val rectangle: d2.s0_2 = d2.h0_2.b
            val focusedModifier: w1.q_2 = b2.d_2.d(y.l.g(fillModifier, backgroundColor, rectangle), focusRequester)
            val channel = currentChannel
            // The key handler is rebuilt only when one of these ten checks returns true. The other
            // holders it captures, such as activeSheet, numberInput or toastMessage, are not
            // checked, so a new object passed for one of them alone leaves the earlier handler in
            // use.
            val keyHandlerInvalid = composerImpl.f(playbackState) or composerImpl.f(guideState) or
                composerImpl.h(viewModel) or composerImpl.f(groupState) or composerImpl.h(context) or
                composerImpl.f(channel) or composerImpl.h(scope) or composerImpl.f(settingsState) or
                composerImpl.f(onBack) or composerImpl.f(onExit)
            var keyHandler = composerImpl.R()
            val empty: g1.d_2 = g1.m_2.a
            if (keyHandlerInvalid || keyHandler === empty) {
                keyHandler = PlayerKeyHandler(
                    viewModel, context, channel, scope, onBack, onExit, channelListVisible as g1.i1_2<Boolean>, activeSheet as g1.i1_2<SheetType>,
                    playbackState as g1.i1_2<PlaybackStatus>, guideState as g1.d3_2<Long?>, lastInteraction as g1.i1_2<ChannelSection?>, controlsVisible as g1.i1_2<Boolean>, interactionCounter, groupState as g1.i1_2<Boolean>,
                    selectionState as g1.i1_2<Boolean>, categoryState as g1.i1_2<Boolean>, inputCounter, pinnedState as g1.i1_2<Boolean>, infoState as g1.i1_2<Boolean>, toastMessage as g1.i1_2<String>,
                    historyState as g1.i1_2<Boolean>, pendingState as g1.i1_2<kotlinx.coroutines.Job?>, settingsState as g1.i1_2<PlayerSettings>, numberInput as g1.i1_2<String>
                )
                composerImpl.o0(keyHandler)
            }
            // The cast requires PlayerKeyHandler to implement (Any?) -> Boolean; the root modifier
            // built from it is what the box below is drawn with.
            val rootModifier: w1.q_2 = y.l.o(o2.d_2.e(focusedModifier, keyHandler as (Any?) -> Boolean), false, null, 3)

            // Root box layout node
            val boxPolicy: u2.u0_2 = e0.q_2.d(w1.b_2.a, false)
            val compositeKey = composerImpl.T.hashCode()
            val localMap: g1.y1_2 = composerImpl.l()
            val materializedModifier: w1.q_2 = w1.a_2.c(composer, rootModifier)
            val nodeFactory: w2.h_2 = w2.i_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, boxPolicy, w2.i_2.f)
            g1.h_2.H(composer, localMap, w2.i_2.e)
            g1.h_2.H(composer, compositeKey, w2.i_2.g)
            g1.h_2.C(composer, w2.i_2.h)
            g1.h_2.H(composer, materializedModifier, w2.i_2.d)

            // Every optional element from here on opens with d0 and a constant of its own and
            // closes with p(false), including the branches that draw nothing.
            if (!hideVideo) {
                composerImpl.d0(1295596)
                // The player is made for the video surface while it is shown (BindPlayback attaches it, then releases it).
                controls.BindPlayback(playerHolder, composer, 0)
                val exoPlayer: ExoPlayer? = playerHolder.player
                // The ratio comes from the aspectMode in settings through
                // PlayerSheets.aspectRatioOf, the same lookup used for the options sheet label and
                // the aspect sheet.
                val aspectRatio: AspectRatio = PlayerSheets.aspectRatioOf((settingsState.value as PlayerSettings).aspectMode)
                val viewModelChanged = composerImpl.h(viewModel)
                var onSurfaceAction = composerImpl.R()
                if (viewModelChanged || onSurfaceAction === empty) {
                    onSurfaceAction = ViewModelAction(viewModel, 3)
                    composerImpl.o0(onSurfaceAction)
                }
                // onSurfaceAction is rebuilt only when the viewModel check returns true, so a new
                // player instance from playerHolder reaches videoSurface without a new callback.
                PlayerComponents.videoSurface(exoPlayer, fillModifier, aspectRatio, onSurfaceAction as () -> Unit, composer, 432)
                composerImpl.p(false)
            } else {
                composerImpl.d0(1570442)
                composerImpl.p(false)
            }

            val buffering = PlayerComponents.isBuffering((playbackState.value as PlaybackStatus).isBuffering, composer)
            // The first matching case wins: no channel, then an error after more than 8 reconnect
            // attempts, then any other error, then buffering. With a channel set, an error and
            // reconnectAttempt 9, the retry message shows; at attempt 8 the third case applies and
            // the message is built from the attempt count and the two string pieces. Buffering
            // alone shows only when there is no error.
            val statusMessage: String? = if (channel == null) {
                "Nothing playing"
            } else if ((playbackState.value as PlaybackStatus).error != null &&
                (playbackState.value as PlaybackStatus).reconnectAttempt > 8
            ) {
                "Stream unavailable \u00b7 press OK to retry"
            } else if ((playbackState.value as PlaybackStatus).error != null) {
                g1.l1_2.i((playbackState.value as PlaybackStatus).reconnectAttempt, "Reconnecting\u2026 (", ")")
            } else if (buffering) {
                "Loading\u2026"
            } else {
                null
            }
            val modifierCompanion: w1.n_2 = w1.n_2.b
            val boxScope: e0.v_2 = e0.v_2.a
            // A null message draws nothing; any text is drawn centred in a box clipped to 10f
            // corners over a background at 0.6 alpha.
            if (statusMessage == null) {
                composerImpl.d0(2194843)
                composerImpl.p(false)
            } else {
                composerImpl.d0(2194844)
                val corner = 10f
                val clipped: w1.q_2 = a2.j_2.b(boxScope.a(modifierCompanion, w1.b_2.e), l0.g_2.b(corner))
                PlayerComponents.overlayText(
                    statusMessage,
                    e0.b_2.v(y.l.g(clipped, d2.a0_2.b(d2.a0_2.b, 0.6f), rectangle), 18f, corner),
                    0L, oa.m0_2.K(18), null, 0, null, false, composer, 3072, 244
                )
                composerImpl.p(false)
            }

            // The controls count as allowed only while something is playing, a channel is set and
            // no error is recorded, so a stalled or failed stream never auto-hides them.
            val controlsAllowed = (playbackState.value as PlaybackStatus).isPlaying && channel != null &&
                (playbackState.value as PlaybackStatus).error == null
            // The interaction count and the pinned flag are read on every pass and handed to
            // g1.e0_2.e together with controlsAllowed and the effect object.
            val interactionCount: Int = interactionCounter.h()
            val pinned = pinnedState.value as Boolean
            val controlsAllowedChanged = composerImpl.g(controlsAllowed)
            var autoHideEffect = composerImpl.R()
            if (controlsAllowedChanged || autoHideEffect === empty) {
                // The effect is rebuilt only when controlsAllowed changes value under the g check;
                // the pinned, last-interaction and visibility holders it receives are the ones
                // from the first build.
                autoHideEffect = AutoHideControlsEffect(controlsAllowed, pinnedState, lastInteraction, controlsVisible, null, 0)
                composerImpl.o0(autoHideEffect)
            }
            g1.e0_2.e(interactionCount, pinned, controlsAllowed, autoHideEffect as suspend CoroutineScope.() -> Unit, composer)

            // Controls show when they are visible or pinned, but never without a channel: pinned
            // true with a null channel still gives false.
            val showControls = ((controlsVisible.value as Boolean) || (pinnedState.value as Boolean)) &&
                channel != null
            // Enter and exit each get their own SlideOffset(26), built once, because only the
            // `empty` test guards them and neither depends on any input.
            var enterOffset = composerImpl.R()
            if (enterOffset === empty) {
                enterOffset = SlideOffset(26)
                composerImpl.o0(enterOffset)
            }
            val enterTransition: v.v0_2 = v.q0_2.m(enterOffset as (Int) -> Int).a(v.q0_2.d(null, 3))
            var exitOffset = composerImpl.R()
            if (exitOffset === empty) {
                exitOffset = SlideOffset(26)
                composerImpl.o0(exitOffset)
            }
            val exitTransition: v.w0_2 = v.q0_2.p(exitOffset as (Int) -> Int).a(v.q0_2.e(null, 3))
            // The content object is built anew on every pass with no R() check. It carries the
            // current channel, program, time text and shared holders, and is placed at alignment
            // w1.b_2.h inside the root box.
            v.z_2.e(
                showControls, boxScope.a(modifierCompanion, w1.b_2.h), enterTransition, exitTransition, null,
                q1.x_2.d(
                    -1183440272,
                    ControlsOverlayContent(
                        channel, currentProgram, viewModel, controlsAllowed, timeText, context, settingsState,
                        playbackState, groupState, guideState, selectionState, categoryState, pinnedState,
                        scheduleState, lastInteraction, infoState, controlsVisible, sleepTimerEnd
                    ),
                    composer
                ),
                composer, 200064, 16
            )

            // While channelListVisible holds true, the channel picker is drawn over the player.
            // Its dismiss action is built once around that holder, and its choose action is
            // rebuilt when onNavigate changes.
            if (channelListVisible.value as Boolean) {
                composerImpl.d0(9774809)
                var onDismissList = composerImpl.R()
                if (onDismissList === empty) {
                    onDismissList = StateAction(20, channelListVisible)
                    composerImpl.o0(onDismissList)
                }
                val navigateChanged = composerImpl.f(onNavigate)
                var onChannelChosen = composerImpl.R()
                if (navigateChanged || onChannelChosen === empty) {
                    onChannelChosen = NavigateAction(onNavigate, channelListVisible, 8)
                    composerImpl.o0(onChannelChosen)
                }
                ChannelPicker.channelPickerDialog(
                    viewModel, onDismissList as () -> Unit, onChannelChosen as (Any?) -> Unit, composer, 48
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(10098666)
                composerImpl.p(false)
            }

            val topEnd: w1.i_2 = w1.b_2.c
            // Digits are shown only for a non-empty string; an empty string draws nothing. The box
            // sits at the top end with 28f padding and at 0.7 alpha.
            if ((numberInput.value as String).length > 0) {
                composerImpl.d0(10153288)
                val digits = numberInput.value as String
                val corner = 10f
                val clipped: w1.q_2 = a2.j_2.b(e0.b_2.u(boxScope.a(modifierCompanion, topEnd), 28f), l0.g_2.b(corner))
                PlayerComponents.overlayText(
                    digits,
                    e0.b_2.v(y.l.g(clipped, d2.a0_2.b(d2.a0_2.b, 0.7f), rectangle), 22f, corner),
                    0L, oa.m0_2.K(40), l3.t_2.p, 0, null, false, composer, 27648, 228
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(10585738)
                composerImpl.p(false)
            }

            // Only null hides the toast; an empty string is not null, so it still draws a box with
            // no text.
            val toast = toastMessage.value as String?
            if (toast == null) {
                composerImpl.d0(10613389)
                composerImpl.p(false)
            } else {
                composerImpl.d0(10613390)
                val clipped: w1.q_2 = a2.j_2.b(
                    e0.b_2.y(boxScope.a(modifierCompanion, w1.b_2.b), 0f, 28f, 0f, 0f, 13),
                    l0.g_2.b(10f)
                )
                PlayerComponents.overlayText(
                    toast,
                    e0.b_2.v(y.l.g(clipped, d2.a0_2.b(d2.a0_2.b, 0.7f), rectangle), 18f, 8f),
                    0L, 0L, null, 0, null, false, composer, 0, 252
                )
                composerImpl.p(false)
            }

            // REC badge while the playing channel has an active recording
            val playingId = (playbackState.value as PlaybackStatus).channelKey
            val recordingPlaying = playingId != null && (recordings.value as List<Recording>).any {
                it.channelKey == (playbackState.value as PlaybackStatus).channelKey && it.isRecording
            }
            if (recordingPlaying) {
                composerImpl.d0(11186394)
                val clipped: w1.q_2 = a2.j_2.b(
                    e0.b_2.y(boxScope.a(modifierCompanion, topEnd), 0f, 24f, 28f, 0f, 9),
                    l0.g_2.b(8f)
                )
                // The badge shares the top-end alignment with the digit box but uses its own
                // offsets, and it is drawn in PlayerComponents.RecordingRed.
                PlayerComponents.overlayText(
                    "\u25cf REC",
                    e0.b_2.v(y.l.g(clipped, d2.a0_2.b(d2.a0_2.b, 0.6f), rectangle), 10f, 4f),
                    PlayerComponents.RecordingRed, oa.m0_2.K(14), l3.t_2.p, 0, null, false, composer, 28038, 224
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(11663050)
                composerImpl.p(false)
            }
            // p(true) comes after the last overlay of the root box; the sheet `when` below runs
            // after it.
            composerImpl.p(true)

            // Sheet shown for the active SheetType
            when ((activeSheet.value as SheetType).ordinal) {
                0 -> {
                    composerImpl.d0(-1463034634)
                    composerImpl.p(false)
                }
                1 -> {
                    composerImpl.d0(1886120708)
                    // With no channel, the options sheet cannot be built, so this pass writes
                    // SheetType.NONE into activeSheet and draws nothing.
                    if (channel == null) {
                        composerImpl.d0(1886128178)
                        composerImpl.p(false)
                        activeSheet.value = SheetType.NONE
                    } else {
                        val channelId = channel.key
                        composerImpl.d0(1886128179)
                        val isFavorite = (favoritesState.value as FavoritesState).favorites.contains(channelId)
                        val aspectLabel = context.getString(
                            PlayerSheets.aspectRatioOf((settingsState.value as PlayerSettings).aspectMode).labelRes
                        )
                        // hasActiveRecording and canRecord exclude each other: canRecord also
                        // needs no active recording and viewModel.isRecordable(channel) to return
                        // true, so both may be false.
                        val hasActiveRecording = (playbackState.value as PlaybackStatus).activeRecording != null
                        val canRecord = (playbackState.value as PlaybackStatus).activeRecording == null &&
                            viewModel.isRecordable(channel)
                        // Unlike the REC badge, this matches recordings against channel.key of the
                        // channel the sheet is about.
                        val isRecording = (recordings.value as List<Recording>).any {
                            it.channelKey == channelId && it.isRecording
                        }
                        // Minutes are whole minutes remaining plus one, floored at 1. 150000 ms
                        // left gives 2 + 1 = "3 min left". A timer 30000 ms past its end gives 0 +
                        // 1 = 1, and 120000 ms past gives -2 + 1 = -1, which coerceAtLeast lifts
                        // to 1. A null end gives "Off".
                        val sleepEnd = sleepTimerEnd.value as Long?
                        val sleepLabel = if (sleepEnd != null) {
                            "${((sleepEnd - System.currentTimeMillis()) / 60000 + 1L).coerceAtLeast(1L)} min left"
                        } else {
                            "Off"
                        }
                        val program = ChannelViewModel.programFor(viewModel, channelId)
                        // With no program found for the channel, the label is null and the sheet
                        // receives null.
                        val programLabel = if (program != null) EpgText.describe(program, channel) else null

                        // From here on, each sheet callback is rebuilt only for the inputs checked
                        // beside it. The StateAction callbacks have no checks and are built once
                        // around activeSheet with their own numbers.
                        val startRecordingInvalid = composerImpl.h(viewModel) or composerImpl.f(channel)
                        var onStartRecording = composerImpl.R()
                        if (startRecordingInvalid || onStartRecording === empty) {
                            onStartRecording = ChannelControlsAction(
                                viewModel, channel, activeSheet, controlsVisible, interactionCounter, 9
                            )
                            composerImpl.o0(onStartRecording)
                        }
                        val stopRecordingInvalid = composerImpl.h(viewModel) or composerImpl.f(channel) or composerImpl.h(scope)
                        var onStopRecording = composerImpl.R()
                        if (stopRecordingInvalid || onStopRecording === empty) {
                            // Stopping a recording is the only callback here given scope,
                            // toastMessage and focusRequester besides the channel, so its check
                            // includes the scope.
                            onStopRecording = RecordingAction(viewModel, channel, scope, activeSheet, toastMessage, focusRequester)
                            composerImpl.o0(onStopRecording)
                        }
                        val scopeChanged = composerImpl.h(scope)
                        var onClose = composerImpl.R()
                        if (scopeChanged || onClose === empty) {
                            // The 1 separates this close action from the stream info sheet's
                            // DismissSheetAction, which passes 0 with the same scope, holder and
                            // focus requester.
                            onClose = DismissSheetAction(scope, activeSheet, focusRequester, 1)
                            composerImpl.o0(onClose)
                        }
                        var onShowAudio = composerImpl.R()
                        if (onShowAudio === empty) {
                            onShowAudio = StateAction(21, activeSheet)
                            composerImpl.o0(onShowAudio)
                        }
                        var onShowSubtitles = composerImpl.R()
                        if (onShowSubtitles === empty) {
                            onShowSubtitles = StateAction(22, activeSheet)
                            composerImpl.o0(onShowSubtitles)
                        }
                        var onShowAspect = composerImpl.R()
                        if (onShowAspect === empty) {
                            onShowAspect = StateAction(23, activeSheet)
                            composerImpl.o0(onShowAspect)
                        }
                        val toggleFavoriteInvalid = composerImpl.h(viewModel) or composerImpl.f(channel)
                        var onToggleFavorite = composerImpl.R()
                        if (toggleFavoriteInvalid || onToggleFavorite === empty) {
                            // Favourite toggle and channel hiding share ChannelSheetAction and
                            // differ only in the last argument, 0 or 1; previous and next channel
                            // share ViewModelSheetAction with 1 and 2.
                            onToggleFavorite = ChannelSheetAction(viewModel, channel, activeSheet, 0)
                            composerImpl.o0(onToggleFavorite)
                        }
                        val retryInvalid = composerImpl.h(viewModel) or composerImpl.f(channel) or composerImpl.f(playbackState)
                        var onRetryStream = composerImpl.R()
                        if (retryInvalid || onRetryStream === empty) {
                            // Retry also checks playbackState, since that holder is captured by
                            // the action.
                            onRetryStream = PlaybackSheetAction(viewModel, channel, activeSheet, playbackState)
                            composerImpl.o0(onRetryStream)
                        }
                        val previousInvalid = composerImpl.h(viewModel)
                        var onPreviousChannel = composerImpl.R()
                        if (previousInvalid || onPreviousChannel === empty) {
                            onPreviousChannel = ViewModelSheetAction(viewModel, activeSheet, 1)
                            composerImpl.o0(onPreviousChannel)
                        }
                        val hideInvalid = composerImpl.h(viewModel) or composerImpl.f(channel)
                        var onHideChannel = composerImpl.R()
                        if (hideInvalid || onHideChannel === empty) {
                            onHideChannel = ChannelSheetAction(viewModel, channel, activeSheet, 1)
                            composerImpl.o0(onHideChannel)
                        }
                        val nextInvalid = composerImpl.h(viewModel)
                        var onNextChannel = composerImpl.R()
                        if (nextInvalid || onNextChannel === empty) {
                            onNextChannel = ViewModelSheetAction(viewModel, activeSheet, 2)
                            composerImpl.o0(onNextChannel)
                        }
                        val navigateChanged = composerImpl.f(onNavigate)
                        var onOpenGuide = composerImpl.R()
                        if (navigateChanged || onOpenGuide === empty) {
                            onOpenGuide = NavigateAction(onNavigate, activeSheet, 7)
                            composerImpl.o0(onOpenGuide)
                        }
                        var onShowStreamInfo = composerImpl.R()
                        if (onShowStreamInfo === empty) {
                            onShowStreamInfo = StateAction(13, activeSheet)
                            composerImpl.o0(onShowStreamInfo)
                        }
                        var onShowSleepTimer = composerImpl.R()
                        if (onShowSleepTimer === empty) {
                            onShowSleepTimer = StateAction(14, activeSheet)
                            composerImpl.o0(onShowSleepTimer)
                        }
                        // All callbacks are cast to the function types the sheet takes;
                        // onOpenGuide is the only one taking an argument.
                        PlayerSheets.channelOptionsSheet(
                            channel, isFavorite, aspectLabel, hasActiveRecording, canRecord,
                            onStartRecording as () -> Unit, isRecording, onStopRecording as () -> Unit,
                            onClose as () -> Unit, onShowAudio as () -> Unit, onShowSubtitles as () -> Unit,
                            onShowAspect as () -> Unit, onToggleFavorite as () -> Unit, onRetryStream as () -> Unit,
                            onPreviousChannel as () -> Unit, onHideChannel as () -> Unit, onNextChannel as () -> Unit,
                            programLabel, onOpenGuide as (Any?) -> Unit, onShowStreamInfo as () -> Unit, sleepLabel,
                            onShowSleepTimer as () -> Unit, composer, 805306368
                        )
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                }
                2 -> {
                    composerImpl.d0(-1463101985)
                    // Audio and subtitle sheets differ in the number passed to tracks, the title,
                    // the third flag (false here, true for subtitles) and the last
                    // TrackSelectedAction argument, 0 or 1.
                    val tracks = playerHolder.tracks(1)
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onTrackSelected = composerImpl.R()
                    if (viewModelChanged || onTrackSelected === empty) {
                        onTrackSelected = TrackSelectedAction(viewModel, activeSheet, 0)
                        composerImpl.o0(onTrackSelected)
                    }
                    var onDismiss = composerImpl.R()
                    if (onDismiss === empty) {
                        onDismiss = StateAction(16, activeSheet)
                        composerImpl.o0(onDismiss)
                    }
                    PlayerSheets.trackSheet(
                        "Audio", tracks, false, onTrackSelected as (Any?) -> Unit, onDismiss as () -> Unit, composer, 24966
                    )
                    composerImpl.p(false)
                }
                3 -> {
                    composerImpl.d0(-1463091228)
                    val tracks = playerHolder.tracks(3)
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onTrackSelected = composerImpl.R()
                    if (viewModelChanged || onTrackSelected === empty) {
                        onTrackSelected = TrackSelectedAction(viewModel, activeSheet, 1)
                        composerImpl.o0(onTrackSelected)
                    }
                    var onDismiss = composerImpl.R()
                    if (onDismiss === empty) {
                        onDismiss = StateAction(17, activeSheet)
                        composerImpl.o0(onDismiss)
                    }
                    PlayerSheets.trackSheet(
                        "Subtitles", tracks, true, onTrackSelected as (Any?) -> Unit, onDismiss as () -> Unit, composer, 24966
                    )
                    composerImpl.p(false)
                }
                4 -> {
                    composerImpl.d0(-1463054260)
                    // The ratio is read on each pass from settings; the label function is rebuilt
                    // only when the context changes.
                    val aspectRatio: AspectRatio = PlayerSheets.aspectRatioOf((settingsState.value as PlayerSettings).aspectMode)
                    val contextChanged = composerImpl.h(context)
                    var labelFor = composerImpl.R()
                    if (contextChanged || labelFor === empty) {
                        labelFor = ContextLabel(context, 1)
                        composerImpl.o0(labelFor)
                    }
                    val choiceInvalid = composerImpl.h(viewModel) or composerImpl.h(context) or composerImpl.h(scope)
                    var onAspectChosen = composerImpl.R()
                    if (choiceInvalid || onAspectChosen === empty) {
                        // The handler is passed to o0 and then assigned, so the object used below
                        // is the one just handed over.
                        val handler = AspectRatioChoiceHandler(viewModel, context, scope, toastMessage, activeSheet, focusRequester)
                        composerImpl.o0(handler)
                        onAspectChosen = handler
                    }
                    var onDismiss = composerImpl.R()
                    if (onDismiss === empty) {
                        onDismiss = StateAction(19, activeSheet)
                        composerImpl.o0(onDismiss)
                    }
                    PlayerSheets.aspectRatioSheet(
                        aspectRatio, labelFor as (Any?) -> Unit, onAspectChosen as (Any?) -> Unit,
                        onDismiss as () -> Unit, composer, 3072
                    )
                    composerImpl.p(false)
                }
                5 -> {
                    composerImpl.d0(1889196466)
                    // The channel comes from playbackState.channelKey, not currentChannel. If no
                    // channel matches, nothing is drawn and activeSheet is left as it is, unlike
                    // the options sheet, which writes NONE.
                    val infoChannel = viewModel.findChannelById((playbackState.value as PlaybackStatus).channelKey)
                    if (infoChannel == null) {
                        composerImpl.d0(1889196465)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1889196466)
                        // The player is read from playerHolder on this pass and may be null;
                        // streamInfoSheet receives it as is.
                        val exoPlayer: ExoPlayer? = playerHolder.player
                        val scopeChanged = composerImpl.h(scope)
                        var onDismiss = composerImpl.R()
                        if (scopeChanged || onDismiss === empty) {
                            onDismiss = DismissSheetAction(scope, activeSheet, focusRequester, 0)
                            composerImpl.o0(onDismiss)
                        }
                        PlayerSheets.streamInfoSheet(exoPlayer, infoChannel, onDismiss as () -> Unit, composer, 0)
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                }
                6 -> {
                    composerImpl.d0(-1463068570)
                    // The sleep timer handler is rebuilt when the viewModel or scope checks return
                    // true; it is given toastMessage, activeSheet and focusRequester.
                    val choiceInvalid = composerImpl.h(viewModel) or composerImpl.h(scope)
                    var onTimerChosen = composerImpl.R()
                    if (choiceInvalid || onTimerChosen === empty) {
                        val handler = SleepTimerChoiceHandler(viewModel, scope, toastMessage, activeSheet, focusRequester)
                        composerImpl.o0(handler)
                        onTimerChosen = handler
                    }
                    var onDismiss = composerImpl.R()
                    if (onDismiss === empty) {
                        onDismiss = StateAction(18, activeSheet)
                        composerImpl.o0(onDismiss)
                    }
                    PlayerSheets.sleepTimerSheet(onTimerChosen as (Any?) -> Unit, onDismiss as () -> Unit, composer, 48)
                    composerImpl.p(false)
                }
                else -> throw ComposeErrors.unexpectedBranch(composerImpl, -1463177383, false)
            }
        } else {
            // Reached only when U returned false at the top, in which case no part of the screen
            // is drawn in this call.
            composerImpl.X()
        }
    }
}
