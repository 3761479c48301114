/*
 * Builds the TV recordings screen and the helpers behind it. RecordingsScreen collects recordings,
 * schedules, series rules, player settings and artwork from the view model, splits recordings into
 * active and finished, and lays them out as a Recording Now strip above Scheduled, Series and
 * Recorded columns. Taps and long presses only set screen-local state, and that state opens an
 * ActionDialog whose buttons call back into the view model. The public functions that take a
 * composer wrap private composables in restart groups. RecordingUi supplies storage-volume lookup,
 * parsing of c_2 objects into channel, recording and schedule models, text formatting, and resume
 * positions kept in shared preferences.
 */
package app.recording

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import app.livetv2.CatchupInfo
import app.modifier.Modifier2
import app.runtime.Composer
import app.library.support.RecordingGridCells
import app.design.tokens.AppColorsLocal
import je.c_2
import kotlinx.coroutines.delay
import app.ui3.HeaderBackdrop
import app.ui3.RecordingRed
import app.ui3.StyledText
import app.ui3.cardColor
import app.ui3.cardCornerRadius
import app.ui4.TvDialog
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Matches "recording" in any letter case. A null state gives false, because the nullable String
 * equals extension returns false when the receiver is null and the other value is not.
 */
fun isRecordingState(state: String?) = state.equals("recording", ignoreCase = true)

/**
 * Draws a card image in one of two layouts. With a backdrop, the picture is shown with the show's
 * logo or title over it. Without one, the channel logo and the title are centred on the surface
 * colour. compact shrinks padding, text and logo sizes for the narrow artwork in the
 * live-recording row. overlay is drawn last, inside the same clipped box.
 */
@Composable
private fun RecordingArtwork(
    art: RecordingArt?,
    channelLogo: String?,
    title: String,
    modifier: Modifier,
    compact: Boolean = false,
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    val colors = AppColorsLocal.current
    // Clipping happens before the background, so both the surface fill and every child image get
    // the card's rounded corners.
    Box(modifier.clip(RoundedCornerShape(cardCornerRadius())).background(colors.surface)) {
        // The logo and title layout is used only when a backdrop exists, even if art itself is
        // non-null.
        if (art?.backdrop != null) {
            AsyncImage(
                model = art.backdrop,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The scrim stays clear down to 45% of the height and then darkens to 80% black at the
            // bottom edge. This keeps the white title or logo placed there readable over bright
            // backdrops.
            Box(
                Modifier.fillMaxSize().background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.45f to Color.Transparent,
                        1f to Color.Black.copy(alpha = 0.8f),
                    ),
                ),
            )
            // A logo image takes the title's place and gets the title as its content description.
            // Without a logo, the title is drawn as text at the same bottom-left spot.
            if (art.logo != null) {
                AsyncImage(
                    model = art.logo,
                    contentDescription = title,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 12.dp, end = 12.dp, bottom = if (compact) 10.dp else 16.dp)
                        .fillMaxWidth(if (compact) 0.75f else 0.6f)
                        .fillMaxHeight(0.36f),
                    alignment = Alignment.BottomStart,
                    contentScale = ContentScale.Fit,
                )
            } else {
                val size = if (compact) 13.sp else 17.sp
                StyledText(
                    title,
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 12.dp, end = 12.dp, bottom = if (compact) 10.dp else 16.dp),
                    color = Color.White,
                    fontSize = size,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                )
            }
        } else {
            // Without a backdrop, the channel logo and the title are stacked and centred instead.
            Column(
                Modifier.fillMaxSize().padding(12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // When no channel logo is given, the spacer is skipped as well, so the title sits
                // alone in the centre.
                if (channelLogo != null) {
                    AsyncImage(
                        model = channelLogo,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(0.5f).height(if (compact) 36.dp else 52.dp),
                        contentScale = ContentScale.Fit,
                    )
                    Spacer(Modifier.height(8.dp))
                }
                val size = if (compact) 13.sp else 15.sp
                StyledText(
                    title,
                    color = colors.textVariant,
                    fontSize = size,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Called after all other children, so whatever the caller passes, such as the progress
        // bar, is painted on top of the image and scrim.
        overlay()
    }
}

/**
 * Muted one-line text shown under a section label when that section's list is empty.
 */
@Composable
private fun EmptyHint(text: String) {
    StyledText(
        text,
        Modifier.padding(top = 4.dp),
        color = AppColorsLocal.current.textMuted,
        fontSize = 14.sp,
    )
}

/**
 * Focusable text card used for scheduled items, series rules and ActionRow. It shows a title, a
 * subtitle and an optional third line.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun InfoCard(
    title: String,
    subtitle: String,
    detail: String?,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Local focus flag. It drives the card colours from cardColors and turns on the title marquee
    // only while the card is focused.
    var focused by remember { mutableStateOf(false) }
    val colors = AppColorsLocal.current
    val shape = RoundedCornerShape(cardCornerRadius())
    val (background, border) = cardColors(focused)

    // The clickable modifier comes before the padding, so the whole card, padding included, reacts
    // to clicks. The ripple is turned off (indication null), so focus colours are the only
    // feedback.
    Column(
        modifier
            .fillMaxWidth()
            .clip(shape)
            .background(background)
            .border(2.dp, border, shape)
            .onFocusChanged { focused = it.isFocused }
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onLongClick = onClick,
                onClick = onClick,
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        StyledText(
            title,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            marquee = focused,
        )
        StyledText(
            subtitle,
            color = colors.textVariant,
            fontSize = 14.sp,
        )
        // A null detail omits the third line entirely rather than showing an empty row.
        if (detail != null) {
            StyledText(
                detail,
                color = colors.textMuted,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Capsule button used in dialogs and on the live-recording card. It reports its focus upward and
 * maps both long press and the menu key to onLongClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PillButton(
    text: String,
    primary: Boolean,
    modifier: Modifier = Modifier,
    onFocusChange: (Boolean) -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    val colors = AppColorsLocal.current
    val shape = CircleShape

    // Focused buttons fill with the theme text colour. Unfocused primary buttons use that colour
    // at 85% alpha, and secondary ones a faint 10% white.
    val background = if (focused) {
        colors.text
    } else if (primary) {
        colors.text.copy(alpha = 0.85f)
    } else {
        Color.White.copy(alpha = 0.1f)
    }
    // Text is drawn in the background colour on the two light fills (focused or primary), and in
    // the text colour only on the faint secondary fill.
    val textColor = if (!focused && !primary) colors.text else colors.background

    Box(
        modifier
            .height(44.dp)
            .clip(shape)
            .background(background)
            .border(2.dp, if (focused) colors.focusBorder else Color.Transparent, shape)
            .onFocusChanged {
                focused = it.isFocused
                // Forwarding focus lets a parent card highlight itself while either of its buttons
                // is focused, as NowRecordingCard does.
                onFocusChange(it.isFocused)
            }
            // The menu key opens the same actions as a long press.
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyUp && event.key == Key.Menu) {
                    onLongClick()
                    // Returning true consumes the menu key-up, so it is not also handled by outer
                    // key handlers.
                    true
                } else {
                    false
                }
            }
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .padding(horizontal = 22.dp),
        contentAlignment = Alignment.Center,
    ) {
        StyledText(
            text,
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Thin 4 dp track at 18% white with a coloured fill whose width is the progress fraction.
 */
@Composable
private fun ProgressBar(
    progress: Float,
    color: Color,
    modifier: Modifier,
) {
    Box(
        modifier
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color.White.copy(alpha = 0.18f)),
    ) {
        // The fraction is clamped, so out-of-range input never overflows the track. For example,
        // 1.3 fills it and -0.2 leaves it empty.
        Box(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .background(color),
        )
    }
}

/** A recordings list row: [InfoCard] of [title], [subtitle] and [detail]; compiled form, as OptionListContent calls it. */
@Suppress("FunctionName")
fun ActionRow(title: String, subtitle: String, detail: String?, modifier: Modifier, onClick: () -> Unit, composer: g1.n_2, changed: Int) {
    // Forwards straight to InfoCard through invokeComposable, passing the caller's composer and
    // changed bits through unchanged.
    invokeComposable({ InfoCard(title, subtitle, detail, modifier, onClick) }, composer, changed)
}

/**
 * The progress bar ([color] packed) in the compiled form its restart lambda [SizedRecomposeBlock]
 * (mode 0) calls.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ProgressBar(progress: Float, changed: Int, color: Long, composer: Composer, modifier: Modifier2) {
    // Opens a restart group under a fixed key. It must be paired with the endRestartGroup call
    // below on the same composer.
    composer.startRestartGroup(0x3c71e5a4)
    invokeComposable({ ProgressBar(progress, Color(color), modifier) }, composer, changed)
    // When endRestartGroup returns a scope, it gets a block holding the same progress, colour,
    // modifier and changed bits. A null result means no block is registered.
    composer.endRestartGroup()?.updateScope(
        SizedRecomposeBlock(progress, color, modifier, changed) as Function2<CompositionComposer, Int, Unit>
    )
}

@Composable
private fun RecBadge() {
    Box(
        Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(RecordingRed)
            .padding(horizontal = 7.dp, vertical = 2.dp),
    ) {
        StyledText(
            "REC",
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
/** [RecordingCard] in compiled form (ScreenContentLambda branch 6): the cancel callback is its long click. */
fun RecordingItem(recording: LiveTvRecording, art: RecordingArt?, progress: Float?, modifier: w1.q_2?, onClick: Function0<Unit>,
                  onCancel: Function0<Unit>, composer: g1.n_2, changed: Int) {
    // A null modifier falls back to the empty Modifier. The cancel callback becomes the card's
    // long-press action.
    androidx.compose.runtime.internal.invokeComposable({ RecordingCard(recording, art, progress, modifier ?: Modifier, onClick, onCancel) }, composer, changed)
}

/**
 * Grid card for one recording: 16:9 artwork with an optional resume bar, then a title line and an
 * info line. Focus styling is applied only to the artwork border, not to the whole column.
 */
@Composable
internal fun RecordingCard(
    recording: LiveTvRecording,
    art: RecordingArt?,
    progress: Float?,
    modifier: Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    val colors = AppColorsLocal.current
    val shape = RoundedCornerShape(cardCornerRadius())

    val status = recording.status
    val durationSec = recording.durationSec
    val problem = recording.problem
    // Only the FAILED status switches the info line to the problem text in the danger colour.
    val failed = status == RecordingState.FAILED

    Column(
        modifier
            .fillMaxWidth()
            .onFocusChanged { focused = it.isFocused }
            // The menu key opens the same actions as a long press.
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyUp && event.key == Key.Menu) {
                    onLongClick()
                    true
                } else {
                    false
                }
            }
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onLongClick = onLongClick,
                onClick = onClick,
            ),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The focus border goes on the artwork, after aspectRatio, so it outlines the 16:9 image
        // rather than the text beneath it.
        RecordingArtwork(
            art,
            recording.channelLogo,
            recording.title,
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .border(2.dp, if (focused) colors.focusBorder else Color.Transparent, shape),
        ) {
            // A null progress means no saved resume position, so no bar is drawn. A saved position
            // draws the bar along the artwork's bottom edge in the focus colour.
            if (progress != null) {
                ProgressBar(progress, 0, colors.focusBorder.value.toLong(), currentComposer as Composer, Modifier.align(Alignment.BottomStart).fillMaxWidth() as Modifier2)
            }
        }
        // The episode, when present, is appended after a middle dot. For example, "News" with
        // episode "S1E2" shows "News · S1E2".
        val episode = recording.episode
        StyledText(
            recording.title + (episode?.let { " \u00b7 $it" } ?: ""),
            color = if (focused) colors.text else colors.text.copy(alpha = 0.9f),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            marquee = focused,
        )
        // A failed recording shows its problem text, or a fixed message when there is none. Any
        // other status shows when it aired and how long it is.
        val info = if (failed) {
            problem ?: "Couldn't be recorded"
        } else {
            // The programme start is preferred. A zero or negative value falls back to when
            // recording actually started.
            val day = RecordingUi.formatDay(recording.programStartMs.takeIf { it > 0L } ?: recording.startedAtMs)
            val duration = RecordingUi.formatDuration(durationSec)
            // The duration is left out when it is zero. For example, a programme starting today
            // with 3725 seconds and no problem reads "Today · 1 h 2 min", and with 0 seconds just
            // "Today".
            listOfNotNull(day, if (durationSec > 0.0) duration else null).joinToString(" \u00b7 ") +
                (problem?.let { " \u00b7 $it" } ?: "")
        }
        StyledText(
            info,
            color = if (failed) colors.danger else colors.textVariant,
            fontSize = 13.sp,
        )
    }
}

/**
 * Modal list of labelled pill buttons. The first action is drawn as primary and receives focus
 * when the dialog opens.
 */
@Composable
private fun ActionDialog(
    title: String,
    message: String?,
    actions: List<Pair<String, () -> Unit>>,
    onDismiss: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Runs once per dialog instance. runCatching guards against requestFocus throwing when the
    // requester is not yet attached to a focusable node.
    LaunchedEffect(Unit) {
        runCatching { focusRequester.requestFocus() }
    }
    TvDialog(
        onDismissRequest = onDismiss,
        title = title,
        message = message,
        width = 480.dp,
    ) {
        // Each button runs its action on click, and long presses do nothing. Actions close the
        // dialog themselves by clearing the state that shows it.
        actions.forEachIndexed { index, (label, action) ->
            PillButton(
                label,
                primary = index == 0,
                modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
                onFocusChange = {},
                onClick = action,
                onLongClick = {},
            )
        }
    }
}

/**
 * Wide row for a recording in progress: compact artwork, a REC badge with the title, channel, time
 * span and recorded length, a progress bar, and Watch and Stop buttons. now is passed in from the
 * screen's one-second ticker, so the bar advances without this card keeping a clock of its own.
 */
@Composable
private fun NowRecordingCard(
    recording: LiveTvRecording,
    art: RecordingArt?,
    now: Long,
    watchModifier: Modifier,
    onWatch: () -> Unit,
    onStop: () -> Unit,
    onLongClick: () -> Unit,
) {
    val colors = AppColorsLocal.current
    val shape = RoundedCornerShape(cardCornerRadius())
    var watchFocused by remember { mutableStateOf(false) }
    var stopFocused by remember { mutableStateOf(false) }
    // The row highlights while either button has focus, since the row itself is not focusable.
    val (background, border) = cardColors(watchFocused || stopFocused)

    // A new formatter is built on each composition, so times follow the device's current locale.
    val timeFormat: DateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
    val problem = recording.problem
    val stopAtMs = recording.stopAtMs
    val startedAtMs = recording.startedAtMs
    // The shown span prefers programme times and falls back to the recording's own start and
    // planned stop when a programme time is zero or negative.
    val start = recording.programStartMs.takeIf { it > 0L } ?: startedAtMs
    val end = recording.programStopMs.takeIf { it > 0L } ?: stopAtMs

    // Progress is measured against the recorder's own start and stop, not the programme times. For
    // example, startedAt 1000, stopAt 61000 and now 31000 give 0.5. A zero or reversed span gives
    // 0, and values past 1 are clamped by ProgressBar.
    val fraction = if (stopAtMs > startedAtMs) {
        (now - startedAtMs).toFloat() / (stopAtMs - startedAtMs)
    } else {
        0f
    }

    Row(
        Modifier
            .fillMaxWidth()
            .height(112.dp)
            .clip(shape)
            .background(background)
            .border(2.dp, border, shape)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RecordingArtwork(
            art,
            recording.channelLogo,
            recording.title,
            Modifier.width(156.dp).fillMaxHeight(),
            compact = true,
        )
        Spacer(Modifier.width(18.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                RecBadge()
                Spacer(Modifier.width(10.dp))
                // Weight without fill lets a short title keep its natural width next to the badge,
                // while a long one is limited to the remaining space.
                StyledText(
                    recording.title,
                    Modifier.weight(1f, fill = false),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    marquee = watchFocused || stopFocused,
                )
            }
            val durationSec = recording.durationSec
            // Before any duration is known, the text reads "Starting…" with the problem in
            // brackets. Afterwards it reads, for example, "1 h 2 min recorded · <problem>".
            val progressText = if (durationSec <= 0.0) {
                "Starting\u2026" + (problem?.let { " ($it)" } ?: "")
            } else {
                RecordingUi.formatDuration(durationSec) + " recorded" + (problem?.let { " \u00b7 $it" } ?: "")
            }
            // The pieces are joined with middle dots. For example: "Channel · 8:00 PM – 9:00 PM ·
            // 12 min recorded".
            StyledText(
                listOf(
                    recording.channelName,
                    timeFormat.format(Date(start)) + " \u2013 " + timeFormat.format(Date(end)),
                    progressText,
                ).joinToString(" \u00b7 "),
                color = colors.textVariant,
                fontSize = 14.sp,
            )
            // The bar is drawn in recording red at 90% of the text column's width.
            ProgressBar(fraction, 0, RecordingRed.value.toLong(), currentComposer as Composer, Modifier.fillMaxWidth(0.9f) as Modifier2)
        }
        Spacer(Modifier.width(16.dp))
        // watchModifier carries the screen's shared focus requester when this is the first active
        // recording, so Watch gets the initial focus.
        PillButton(
            "Watch",
            true,
            watchModifier,
            onFocusChange = { watchFocused = it },
            onClick = onWatch,
            onLongClick = onLongClick,
        )
        Spacer(Modifier.width(10.dp))
        PillButton(
            "Stop",
            false,
            onFocusChange = { stopFocused = it },
            onClick = onStop,
            onLongClick = onLongClick,
        )
    }
}

/**
 * One live recording's card ([NowRecordingCard]) under the name and compiled form its restart
 * lambda [RecomposeBlock] calls: [now] moves its progress bar, [watchModifier] goes on its Watch
 * button.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun RecordingDetail(
    recording: LiveTvRecording,
    art: RecordingArt?,
    now: Long,
    watchModifier: Modifier2,
    onWatch: () -> Unit,
    onStop: () -> Unit,
    onLongClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    // Same restart-group pattern as the progress bar: start under a fixed key, invoke the card,
    // then register a block with all arguments if a scope is returned.
    composer.startRestartGroup(0x5e3a7c21)
    invokeComposable({
        NowRecordingCard(recording, art, now, watchModifier, onWatch, onStop, onLongClick)
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        RecomposeBlock(recording, art, now, watchModifier, onWatch, onStop, onLongClick, changed)
            as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * Top-level recordings screen. onPlay is passed on to the view model's playRecording, which
 * decides what it is called with. All dialogs are driven by four nullable state holders, and
 * clearing a holder closes its dialog.
 */
@Composable
fun RecordingsScreen(
    onPlay: (String, String, String?, Long, String) -> Unit,
    viewModel: LiveRecordingArtViewModel = hiltViewModel(),
) {
    // Each flow is collected as state, so any change re-runs the layout and the dialogs below with
    // fresh lists.
    val recordings by viewModel.recordingState.collectAsState()
    val scheduled by viewModel.schedulerState.collectAsState()
    val seriesRules by viewModel.pendingState.collectAsState()
    val playerConfig by viewModel.playerConfig.collectAsState()
    val artwork by viewModel.artwork.collectAsState()
    var selectedSchedule by remember { mutableStateOf<RecordingSchedule?>(null) }

    // Bumped on every resume so resume positions are read again.
    var resumeRefresh by remember { mutableStateOf(0) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is removed on dispose or when the lifecycle owner changes, so an old owner
    // never keeps bumping resumeRefresh.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Returning from playback triggers ON_RESUME. The bump changes the key of each
                // finished card's remember, so its saved progress is read again.
                resumeRefresh++
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    var now by remember { mutableStateOf(System.currentTimeMillis()) }
    // Ticks once per second for as long as the screen is in composition. It feeds the live cards'
    // progress bars.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1_000)
            now = System.currentTimeMillis()
        }
    }
    // The state object is kept as well as the delegated variable, because SeriesSelectTask
    // receives the raw holder, presumably to clear the selection after choosing a keep count.
    val seriesSelection = remember { mutableStateOf<SeriesRule?>(null) }
    var selectedSeries by seriesSelection
    // Artwork is requested again each time the recordings list changes, and the result arrives
    // through the artwork flow keyed by recording id.
    LaunchedEffect(recordings) {
        viewModel.loadArtwork(recordings)
    }
    var menuRecording by remember { mutableStateOf<LiveTvRecording?>(null) }
    var deleteCandidate by remember { mutableStateOf<LiveTvRecording?>(null) }
    // One requester is shared by every section. The ids below ensure that at most one card
    // attaches it.
    val focusRequester = remember { FocusRequester() }
    val colors = AppColorsLocal.current

    // Active and finished split on isRecording. Every recording lands in exactly one of the two
    // lists.
    val active = recordings.filter { it.isRecording }
    val finished = recordings.filter { !it.isRecording }
    val playRecording: (LiveTvRecording) -> Unit = { recording ->
        viewModel.playRecording(recording, playerConfig, false, onPlay)
    }

    // The first card of the first non-empty section takes the initial focus.
    val firstActiveId = active.firstOrNull()?.id
    // Each id is non-null only when every earlier section is empty, so the requester lands on
    // exactly one card. For example, with no active recordings but two schedules, only the first
    // schedule's id is set.
    val firstScheduledId = if (active.isEmpty()) scheduled.firstOrNull()?.id else null
    val firstSeriesId = if (active.isEmpty() && scheduled.isEmpty()) seriesRules.firstOrNull()?.id else null
    val firstFinishedId = if (active.isEmpty() && scheduled.isEmpty() && seriesRules.isEmpty()) {
        finished.firstOrNull()?.id
    } else {
        null
    }

    Box(Modifier.fillMaxSize().background(colors.background)) {
        HeaderBackdrop(Modifier.fillMaxWidth().height(260.dp))
        Column(Modifier.fillMaxSize().padding(start = 56.dp, top = 32.dp, end = 48.dp)) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                StyledText(
                    "Recordings",
                    Modifier.weight(1f),
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                )
                val recorder = viewModel.recorder
                // Volumes are listed during composition to find the chosen storage. An unknown id
                // falls back to internal storage.
                val freeBytes = RecordingUi.findStorageLocation(recorder.context, recorder.settings.recordingStorage).freeBytes
                // Thresholds are powers of 1024. For example, 5,368,709,120 bytes shows "5.0 GB",
                // 524,288,000 shows "500 MB", and 512,000 shows "500 KB".
                val freeText = if (freeBytes >= 1073741824L) {
                    String.format(Locale.US, "%.1f GB", freeBytes / 1.073741824E09)
                } else if (freeBytes >= 1048576L) {
                    String.format(Locale.US, "%.0f MB", freeBytes / 1.048576E06)
                } else {
                    "${freeBytes / 1024} KB"
                }
                StyledText(
                    "$freeText free",
                    color = colors.subtleText,
                    fontSize = 15.sp,
                )
            }
            Spacer(Modifier.height(20.dp))
            // The full-screen empty message appears only when there are no recordings, schedules
            // or series rules at all. Otherwise each empty column shows its own hint.
            if (recordings.isEmpty() && scheduled.isEmpty() && seriesRules.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        StyledText(
                            "No recordings yet",
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Spacer(Modifier.height(8.dp))
                        StyledText(
                            "In the Live TV guide, long-press a show and choose Record or Record series. While watching, open the menu and choose Record this show.",
                            color = colors.subtleText,
                            fontSize = 14.sp,
                            maxLines = 2,
                        )
                    }
                }
            } else {
                if (active.isNotEmpty()) {
                    SectionLabel("Recording Now", RecordingRed)
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        // At most two live recordings get full cards. The focus requester goes to
                        // the first of them.
                        active.take(2).forEach { recording ->
                            RecordingDetail(
                                recording,
                                artwork[recording.id],
                                now,
                                (if (recording.id == firstActiveId) Modifier.focusRequester(focusRequester) else Modifier) as Modifier2,
                                onWatch = { playRecording(recording) },
                                onStop = { viewModel.stopRecording(recording) },
                                onLongClick = { menuRecording = recording },
                                currentComposer as Composer,
                                0,
                            )
                        }
                        // Counts the live recordings without a card. For example, five active
                        // recordings add "And 3 more recording now".
                        if (active.size > 2) {
                            StyledText(
                                "And ${active.size - 2} more recording now",
                                color = colors.subtleText,
                                fontSize = 14.sp,
                            )
                        }
                    }
                    Spacer(Modifier.height(22.dp))
                }
                // The weight makes the three columns fill the height left below the header and the
                // live strip, so each list scrolls within it.
                Row(
                    Modifier.fillMaxWidth().weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(Modifier.weight(1f)) {
                        SectionLabel("Scheduled")
                        if (scheduled.isEmpty()) {
                            EmptyHint("Nothing scheduled")
                        }
                        LazyColumn(
                            contentPadding = PaddingValues(bottom = 40.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            items(scheduled) { item ->
                                InfoCard(
                                    item.title,
                                    item.channel.name,
                                    RecordingUi.formatStartTime(item.startMs),
                                    if (item.id == firstScheduledId) Modifier.focusRequester(focusRequester) else Modifier,
                                    onClick = { selectedSchedule = item },
                                )
                            }
                        }
                    }
                    Column(Modifier.weight(1f)) {
                        SectionLabel("Series")
                        if (seriesRules.isEmpty()) {
                            EmptyHint("No series set to record")
                        }
                        LazyColumn(
                            contentPadding = PaddingValues(bottom = 40.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            items(seriesRules) { rule ->
                                InfoCard(
                                    rule.title,
                                    rule.channel.name,
                                    null,
                                    if (rule.id == firstSeriesId) Modifier.focusRequester(focusRequester) else Modifier,
                                    onClick = { selectedSeries = rule },
                                )
                            }
                        }
                    }
                    // The Recorded grid gets 1.4 times the width of each list column.
                    Column(Modifier.weight(1.4f)) {
                        SectionLabel("Recorded")
                        if (finished.isEmpty()) {
                            EmptyHint("Nothing recorded yet")
                        }
                        LazyVerticalGrid(
                            columns = RecordingGridCells(),
                            contentPadding = PaddingValues(bottom = 40.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                        ) {
                            items(finished) { recording ->
                                val progress = remember(recording.id, resumeRefresh) {
                                    // The "rec:" prefix is stripped again inside
                                    // loadResumePosition, so the lookup uses the bare recording
                                    // id.
                                    RecordingUi.loadResumePosition(viewModel.recorder.context, "rec:" + recording.id)
                                        ?.let { (position, total) ->
                                            if (total > 0) position.toFloat() / total else null
                                        }
                                }
                                RecordingCard(
                                    recording,
                                    artwork[recording.id],
                                    progress,
                                    if (recording.id == firstFinishedId) Modifier.focusRequester(focusRequester) else Modifier,
                                    onClick = { viewModel.playRecording(recording, playerConfig, false, onPlay) },
                                    onLongClick = { menuRecording = recording },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    val hasContent = !(recordings.isEmpty() && scheduled.isEmpty() && seriesRules.isEmpty())
    LaunchedEffect(hasContent) {
        if (hasContent) {
            runCatching { focusRequester.requestFocus() }
        }
    }

    // Shown while a scheduled item is selected. Cancelling calls the view model and then closes
    // the dialog.
    selectedSchedule?.let { schedule ->
        ActionDialog(
            schedule.title,
            schedule.channel.name + " \u00b7 " + RecordingUi.formatStartTime(schedule.startMs),
            listOf(
                "Cancel Recording" to {
                    viewModel.cancelScheduled(schedule)
                    selectedSchedule = null
                },
                "Close" to { selectedSchedule = null },
            ),
            onDismiss = { selectedSchedule = null },
        )
    }

    // The series dialog lists keep-count choices first, so the first of them ("Keep All Episodes")
    // is the primary, focused button, followed by stop and close.
    selectedSeries?.let { rule ->
        val message = "Every airing on " + rule.channel.name +
            ". Stopping it also cancels the airings it set that haven't started; what's recorded is kept."
        // A count of 0 means keep everything. The rule's current keepLast gets a trailing check
        // mark. For example, keepLast 3 marks "Keep the Last 3".
        val keepOptions = listOf(0, 1, 3, 5, 10).map { count ->
            val label = (if (count == 0) "Keep All Episodes" else "Keep the Last $count") +
                (if (rule.keepLast == count) "  \u2713" else "")
            // Each keep option runs a SeriesSelectTask given the view model, a LibraryViewModel
            // built from the rule id, the count and the selection state holder.
            label to SeriesSelectTask(viewModel, LibraryViewModel(rule.id), count, seriesSelection as androidx.compose.runtime.MutableState<Any?>)
        }
        ActionDialog(
            rule.title,
            message,
            keepOptions + listOf(
                "Stop Recording Series" to {
                    viewModel.stopSeries(rule)
                    selectedSeries = null
                },
                "Close" to { selectedSeries = null },
            ),
            onDismiss = { selectedSeries = null },
        )
    }

    // The long-press menu is built from the recording's state. Failed recordings offer no
    // playback, live ones add Stop Recording, and every recording offers Delete.
    menuRecording?.let { recording ->
        val actions = buildList<Pair<String, () -> Unit>> {
            if (recording.status != RecordingState.FAILED) {
                // The position is read again each time the menu is composed. Its presence alone
                // switches the label to Resume, even when the saved duration is zero.
                val resumeAt = RecordingUi.loadResumePosition(viewModel.recorder.context, "rec:" + recording.id)?.first
                add(
                    (if (resumeAt != null) "Resume" else "Play") to {
                        menuRecording = null
                        viewModel.playRecording(recording, playerConfig, false, onPlay)
                    },
                )
                if (resumeAt != null) {
                    add(
                        "Play from Beginning" to {
                            menuRecording = null
                            // true asks playRecording to start from the beginning. The plain Play
                            // and Resume entries pass false.
                            viewModel.playRecording(recording, playerConfig, true, onPlay)
                        },
                    )
                }
            }
            if (recording.isRecording) {
                add(
                    "Stop Recording" to {
                        viewModel.stopRecording(recording)
                        menuRecording = null
                    },
                )
            }
            add(
                "Delete" to {
                    menuRecording = null
                    // The menu closes first and the delete confirmation opens in its place, so
                    // only one dialog is visible at a time.
                    deleteCandidate = recording
                },
            )
        }
        ActionDialog(
            recording.title,
            recording.problem,
            actions,
            onDismiss = { menuRecording = null },
        )
    }

    // The confirmation text depends on whether the recording is still live, because deleting then
    // also stops it.
    deleteCandidate?.let { recording ->
        ActionDialog(
            "Delete \"" + recording.title + "\"?",
            if (recording.isRecording) {
                "It's still recording. This stops it and deletes what's been recorded."
            } else {
                "This can't be undone."
            },
            listOf(
                "Cancel" to { deleteCandidate = null },
                "Delete" to {
                    viewModel.deleteRecording(recording)
                    deleteCandidate = null
                },
            ),
            onDismiss = { deleteCandidate = null },
        )
    }
}

/**
 * Default colour comes from the theme. Passing default 0 below means SectionHeader always uses the
 * colour given here.
 */
@Composable
private fun SectionLabel(
    title: String,
    color: Color = AppColorsLocal.current.textVariant,
) {
    SectionHeader(title, color.value.toLong(), currentComposer as Composer, 0, 0)
}

/**
 * A section's title, upper-cased, in [color] (bit 2 of [default] set: the theme's variant text
 * colour), in the compiled form its restart lambda [TextRecomposeBlock] calls.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SectionHeader(title: String, color: Long, composer: Composer, changed: Int, default: Int) {
    composer.startRestartGroup(0x2b94d6e1)
    // Bit 2 of default selects the theme's variant text colour over the packed colour. For
    // example, default 2 ignores color, while default 0 uses it.
    invokeComposable({
        StyledText(
            title.uppercase(),
            Modifier.padding(bottom = 10.dp),
            color = if (default and 2 != 0) AppColorsLocal.current.textVariant else Color(color),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }, composer, changed)
    // The registered block holds the same changed bits, default mask, colour and title, so a rerun
    // redraws the identical header.
    composer.endRestartGroup()?.updateScope(
        TextRecomposeBlock(changed, default, color, title) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * Shared focus styling: focused cards get the focused-card fill and focus border, and unfocused
 * ones the standard card colour with a transparent border.
 */
@Composable
private fun cardColors(focused: Boolean): Pair<Color, Color> {
    val colors = AppColorsLocal.current
    val background = if (focused) {
        colors.focusedCard
    } else {
        cardColor()
    }
    val border = if (focused) colors.focusBorder else Color.Transparent
    return background to border
}

/** Storage, JSON parsing, formatting and resume-position helpers for recordings. */
object RecordingUi {
    /** Resume positions of recordings, stored as "position,duration". */
    private const val PREFS = "livetv_recording_resume"

    /** Internal storage first, then every mounted external volume, each with its own `recordings/` folder. */
    fun listStorageLocations(context: Context): ArrayList<StorageChoice> {
        // The storage manager is used only to find each directory's volume. When it is missing,
        // the volume lookups yield null.
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager
        // Failure to read the app's external directories leaves the list empty, and the fallback
        // below then adds internal storage.
        val dirs = runCatching { context.getExternalFilesDirs(null).toList() }.getOrElse { emptyList() }
        val recordingsDir = ArrayList<StorageChoice>()
        // Index 0 is treated as internal storage. Null entries and unmounted volumes are skipped.
        dirs.forEachIndexed { index, dir ->
            if (dir == null) return@forEachIndexed
            // When the mount state cannot be read, only index 0 is assumed mounted.
            val mounted = runCatching { Environment.getExternalStorageState(dir) == Environment.MEDIA_MOUNTED }
                .getOrElse { index == 0 }
            if (!mounted) return@forEachIndexed
            val volume = runCatching { storageManager?.getStorageVolume(dir) }.getOrNull()
            // A volume reporting itself as primary also counts as internal and gets the empty id,
            // so duplicates of it are removed by distinctBy below.
            val internal = index == 0 || volume?.isPrimary == true
            recordingsDir.add(
                StorageChoice(
                    id = if (internal) "" else (volume?.uuid ?: dir.absolutePath),
                    label = when {
                        internal -> "This Device"
                        else -> runCatching { volume?.getDescription(context) }.getOrNull().orEmpty().ifBlank { "USB Drive" }
                    },
                    dir = File(dir, "recordings"),
                    freeBytes = runCatching { dir.usableSpace }.getOrElse { 0L },
                    totalBytes = runCatching { dir.totalSpace }.getOrElse { 0L },
                ),
            )
        }
        // Guarantees an internal entry with the empty id exists, inserted first, using the app's
        // private files directory.
        if (recordingsDir.isEmpty() || recordingsDir.none { it.id.isEmpty() }) {
            recordingsDir.add(
                0,
                StorageChoice(
                    id = "",
                    label = "This Device",
                    dir = File(context.filesDir, "recordings"),
                    freeBytes = runCatching { context.filesDir.usableSpace }.getOrElse { 0L },
                    totalBytes = runCatching { context.filesDir.totalSpace }.getOrElse { 0L },
                ),
            )
        }
        // distinctBy keeps the first entry for each id.
        return recordingsDir.distinctBy { it.id }.toCollection(ArrayList())
    }

    fun findStorageLocation(context: Context, id: String): StorageChoice {
        val locations = listStorageLocations(context)
        // An unknown or removed volume id falls back to the internal entry. That entry always
        // exists, so first never throws here.
        return locations.firstOrNull { it.id == id } ?: locations.first { it.id.isEmpty() }
    }

    /**
     * Combines the relative day with a local clock time. For example: "Tomorrow, 8:30 PM".
     */
    fun formatStartTime(startMs: Long): String =
        formatDay(startMs) + ", " + SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(startMs))

    fun formatDuration(seconds: Double): String {
        // Partial minutes are dropped. For example, 3725 seconds gives 62 minutes and "1 h 2 min",
        // and 59 seconds gives "0 min".
        val minutes = (seconds / 60).toInt()
        return when {
            minutes >= 60 -> "${minutes / 60} h ${minutes % 60} min"
            else -> "$minutes min"
        }
    }

    /**
     * Builds a ChannelSnapshot. Blank logo and catchup source strings become null, and other
     * string fields default to empty.
     */
    fun parseChannel(o: c_2): ChannelSnapshot {
        val options = HashMap<String, String>()
        val headers = o.o("headers")
        // options stays empty when o("headers") or its i() gives null. Otherwise each key the
        // iterator yields is stored with r(key, "") as its value.
        if (headers != null) {
            val keys = headers.i()
            if (keys != null) {
                while (keys.hasNext()) {
                    val key = keys.next() as String
                    options[key] = headers.r(key, "")
                }
            }
        }
        // catchup is null when o("catchup") gives null.
        val catchup = o.o("catchup")?.let { obj ->
            CatchupInfo(
                type = obj.r("type", ""),
                source = obj.r("source", "").takeIf { it.isNotBlank() },
                days = obj.m(0, "days"),
                correctionHours = obj.l("correction", 0.0),
            )
        }
        return ChannelSnapshot(
            key = o.r("key", ""),
            sourceId = o.r("sourceId", ""),
            name = o.r("name", ""),
            logo = o.r("logo", "").takeIf { it.isNotBlank() },
            url = o.r("url", ""),
            headers = options,
            catchup = catchup,
        )
    }

    /**
     * Any exception while building the recording turns into null, so callers can drop unreadable
     * entries. dir is stored as given.
     */
    fun parseRecording(o: c_2, dir: String): LiveTvRecording? = runCatching {
        LiveTvRecording(
            id = o.f("id"),
            channelKey = o.r("channelKey", ""),
            channelName = o.r("channelName", ""),
            channelLogo = o.r("channelLogo", "").takeIf { it.isNotBlank() },
            title = o.r("title", "").ifBlank { "Recording" },
            episode = o.r("episode", "").takeIf { it.isNotBlank() },
            description = o.r("description", "").takeIf { it.isNotBlank() },
            programStartMs = o.p(0L, "programStartMs"),
            programStopMs = o.p(0L, "programStopMs"),
            startedAtMs = o.p(0L, "startedAtMs"),
            stopAtMs = o.p(0L, "stopAtMs"),
            endedAtMs = o.p(0L, "endedAtMs").takeIf { it > 0 },
            status = runCatching { RecordingState.valueOf(o.r("status", "")) }.getOrDefault(RecordingState.DONE),
            durationSec = o.l("durationSec", 0.0),
            sizeBytes = o.p(0L, "sizeBytes"),
            problem = o.r("problem", "").takeIf { it.isNotBlank() },
            dir = dir,
            seriesId = o.r("seriesId", "").takeIf { it.isNotBlank() },
        )
    }.getOrNull()

    fun parseScheduled(o: c_2): RecordingSchedule {
        val id = o.r("id", "")
        val channelJson = o.a("channel")
        // A channel value that is not a c_2 throws, so a schedule without a usable channel is
        // never built. Callers must handle the exception.
        if (channelJson !is c_2) {
            throw c_2.H("channel", "JSONObject", channelJson)
        }
        return RecordingSchedule(
            id = id,
            channel = parseChannel(channelJson),
            title = o.r("title", ""),
            episode = o.r("episode", "").takeIf { it.isNotBlank() },
            description = o.r("description", "").takeIf { it.isNotBlank() },
            startMs = o.p(0L, "startMs"),
            stopMs = o.p(0L, "stopMs"),
            useCatchup = o.k("useCatchup", false),
            seriesId = o.r("seriesId", "").takeIf { it.isNotBlank() },
            attempts = o.m(0, "attempts"),
            nextTryMs = o.p(0L, "nextTryMs"),
        )
    }

    /**
     * Returns the saved position and duration. A null id, no stored value, or an unparsable
     * position gives null. A missing or bad duration becomes 0.
     */
    fun loadResumePosition(context: Context, recordingId: String?): Pair<Long, Long>? {
        recordingId ?: return null
        // Ids with and without the "rec:" prefix share one key, matching what saveResumePosition
        // writes.
        val key = recordingId.removePrefix("rec:")
        val raw = runCatching {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null)
        }.getOrNull() ?: return null
        val parts = raw.split(',')
        // For example, "120000,3600000" gives (120000, 3600000), and "120000" gives (120000, 0).
        val position = parts.getOrNull(0)?.toLongOrNull() ?: return null
        val duration = parts.getOrNull(1)?.toLongOrNull() ?: 0L
        return Pair(position, duration)
    }

    /**
     * Stores "position,duration" under the bare id. A position in the final minute removes the
     * entry instead, so the recording plays from the start next time.
     */
    fun saveResumePosition(context: Context, recordingId: String?, positionMs: Long, durationMs: Long) {
        recordingId ?: return
        val key = recordingId.removePrefix("rec:")
        // Within the last minute counts as watched, so the position is dropped.
        val finished = durationMs > 0 && positionMs >= durationMs - 60_000
        runCatching {
            val edit = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            // For example, a duration of 3,600,000 ms with position 3,550,000 reaches the
            // 3,540,000 threshold, so the key is removed. A duration of 0 never counts as
            // finished.
            if (finished) {
                edit.remove(key)
            } else {
                edit.putString(key, "$positionMs,$durationMs")
            }
            // apply writes asynchronously. Any failure, such as preferences being unavailable, is
            // swallowed by runCatching.
            edit.apply()
        }
    }

    fun formatDay(epochMs: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = epochMs
        // The zone and daylight offsets turn each time into a local day number, so days count
        // correctly across a year end. For example, the day after today gives 1, which is
        // "Tomorrow".
        val day = (epochMs + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)).floorDiv(86_400_000L)
        // The same calendar is reused for the current time, so both day numbers use the offsets in
        // effect at their own instant.
        calendar.timeInMillis = System.currentTimeMillis()
        val days = day - (calendar.timeInMillis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)).floorDiv(86_400_000L)
        // Days within a week either way show only the weekday. For example, three days ahead gives
        // "Fri", while ten days ahead gives a form like "Mon 3 Mar".
        return when (days) {
            0L -> "Today"
            1L -> "Tomorrow"
            -1L -> "Yesterday"
            in -6L..6L -> SimpleDateFormat("EEE", Locale.getDefault()).format(Date(epochMs))
            else -> SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(Date(epochMs))
        }
    }
}
