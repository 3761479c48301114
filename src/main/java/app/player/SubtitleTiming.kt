/*
 * Builds the television overlay for syncing subtitles: a user presses a sync card to capture a
 * playback moment, then picks, from a short list of cues near that moment, the subtitle line that
 * should match it. TimingContent owns the phase state and narrows the cues to a window around the
 * captured or current position. It hands that window to SubtitleTimingPanel, which finds the
 * closest cue, scrolls to it and focuses its CueCard. A chosen cue goes back to the caller through
 * onCueSelected, and pressing the sync card calls onCaptureNow.
 */
package app.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import components.LoadingIndicator
import app.theme.AppCorners
import app.theme.AppDimens
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Subtitle
import kotlin.math.abs

/**
 * Fixed height of each cue row, also used to size the list so a set number of rows fit.
 */
val cueSpacing = AppDimens.listItemHeight

/**
 * Vertical gap between cue rows; it is also counted in the list height.
 */
private val gapSpacing = AppDimens.spacingMedium

/**
 * Matches ASS override blocks such as "{\i1}" or "{\pos(10,20)}", meaning a brace, a backslash,
 * then any non-brace characters up to the closing brace, so they can be stripped from the
 * displayed text.
 */
@JvmField
val assTagRegex = Regex("""\{\\[^{}]*\}""")

/** [CueCard] in compiled form (ItemRowContent kind 0 calls it), the height as a float. */
fun CueCard(cue: SubtitleCue, height: Float, focusRequester: FocusRequester?, onClick: () -> Unit, composer: g1.n_2, changed: Int) =
    androidx.compose.runtime.internal.invokeComposable({ CueCard(cue, Dp(height), focusRequester, onClick) }, composer, changed)

/**
 * One selectable subtitle row showing the cue's start time and its tag-free text on a single line.
 */
@Composable
fun CueCard(cue: SubtitleCue, height: Dp, focusRequester: FocusRequester?, onClick: () -> Unit) {
    // Focus is tracked locally because the resting container colour and the text colour both
    // depend on it, beyond the colours the Card switches itself.
    val isFocused = remember { mutableStateOf(false) }
    val primaryGood = MaterialTheme.colorScheme.primary.copy(alpha = 0.9f)
    val accentLight = MaterialTheme.colorScheme.onPrimary
    // Only the row that should take initial focus gets a requester; the other rows get a plain
    // Modifier.
    val focusModifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
    
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().then(focusModifier).onFocusChanged { isFocused.value = it.isFocused },
        shape = CardDefaults.shape(shape = RoundedCornerShape(AppCorners.card)),
        colors = CardDefaults.colors(
            containerColor = if (isFocused.value) primaryGood else Color.White.copy(alpha = 0.07f),
            focusedContainerColor = primaryGood,
        ),
        scale = CardDefaults.scale(focusedScale = 1.015f),
        border = CardDefaults.border(
            border = Border(
                border = BorderStroke(AppDimens.borderWidth, Color.Transparent),
                shape = RoundedCornerShape(AppCorners.card)
            ),
            focusedBorder = Border(
                border = BorderStroke(AppDimens.borderWidth, Color.Transparent),
                shape = RoundedCornerShape(AppCorners.card)
            )
        ),
    ) {
        // Whole seconds of the cue start. For timeMs 83450: y = 83, min = 1, sec = 23.
        val y = cue.timeMs / 1000
        val min = y / 60
        val sec = y % 60
        // Hundredths of a second rather than milliseconds: 83450 % 1000 = 450, divided by 10 gives
        // 45. This is padded to two digits, so 5 ms of hundredths shows as "05".
        val ms = ((cue.timeMs % 1000) / 10).toInt().toString()
        val rawText = cue.text.replace(assTagRegex, "")
        // Builds the row label, for example "[1:23.45] Hello" for timeMs 83450 and text
        // "{\i1}Hello". Minutes are not padded, and seconds are always two digits.
        val languageName = "[" + min.toInt().toString() + ":" + sec.toString().padStart(2, '0') + "." + ms.padStart(2, '0') + "] " + rawText
        
        Box(
            modifier = Modifier.fillMaxWidth().height(height),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                text = languageName,
                color = if (isFocused.value) accentLight else Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Shows the capture status, the subtitle language, any hint, and one of error, missing-subtitle,
 * loading, empty or cue-list states.
 */
@Composable
private fun SubtitleTimingPanel(
    currentPositionMs: Long,
    subtitle: Subtitle?,
    allCues: List<SubtitleCue>,
    capturedAtMs: Long?,
    subtitleHint: String?,
    loadError: String?,
    isLoading: Boolean,
    onCueSelected: (SubtitleCue) -> Unit,
) {
    // Index of the cue whose time is closest to the position; minByOrNull keeps the first of equal
    // distances. It falls back to 0 for an empty list, which the list branch never reaches.
    val nearestIndex = remember(currentPositionMs, allCues) {
        val elementOrNull = allCues.indices.minByOrNull { idx -> abs(allCues[idx].timeMs - currentPositionMs) }
        elementOrNull ?: 0
    }
    val listState = rememberLazyListState()
    // A fresh requester whenever the capture, target index or list size changes, so the effect
    // below always targets the card that currently holds it.
    val focusRequester = remember(capturedAtMs, nearestIndex, allCues.size) { FocusRequester() }
    
    // Scrolls first so the target row is composed and its requester is attached, then asks for
    // focus. requestFocus throws if the requester is not yet attached to a node, and that failure
    // is ignored, leaving focus where it was.
    LaunchedEffect(capturedAtMs, nearestIndex, allCues.size) {
        if (allCues.isNotEmpty()) {
            listState.scrollToItem(nearestIndex)
            try {
                focusRequester.requestFocus()
            } catch (_: Exception) {
            }
        }
    }
    
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = if (capturedAtMs != null) {
                    stringResource(R.string.subtitle_timing_captured_at, formatTimestamp(capturedAtMs))
                } else {
                    stringResource(R.string.subtitle_timing_capturing)
                },
                color = Color.White.copy(alpha = 0.9f),
                style = MaterialTheme.typography.bodyMedium,
            )
            // The language line appears only when a subtitle is present.
            subtitle?.let {
                Text(
                    text = Subtitle.Companion.languageCodeToName(it.lang),
                    color = Color.White.copy(alpha = 0.68f),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        
        if (!subtitleHint.isNullOrBlank()) {
            Text(
                text = subtitleHint,
                style = MaterialTheme.typography.bodySmall,
                color = Color(0xFF9BE2AF)
            )
        }
        
        when {
            // Order matters: a load error wins over everything, then a missing subtitle, then
            // loading, then an empty list, and only then the cues.
            !loadError.isNullOrBlank() -> Text(
                text = loadError,
                color = Color(0xFFFFB37A),
                style = MaterialTheme.typography.bodySmall,
            )
            subtitle == null -> Text(
                text = stringResource(R.string.subtitle_timing_select_addon_first),
                color = Color(0xFFFFB37A),
                style = MaterialTheme.typography.bodyMedium,
            )
            isLoading -> Box(
                modifier = Modifier.fillMaxWidth().height(360.dp),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    LoadingIndicator(
                        modifier = Modifier.size(AppDimens.sizeLarge),
                    )
                    Text(
                        text = stringResource(R.string.subtitle_timing_loading),
                        color = Color.White.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            allCues.isEmpty() -> Text(
                text = stringResource(R.string.subtitle_timing_no_lines_found),
                color = Color.White.copy(alpha = 0.72f),
                style = MaterialTheme.typography.bodyMedium,
            )
            else -> {
                // Sized to show six rows and the five gaps between them, plus one extra medium
                // spacing.
                val totalHeight = gapSpacing * 5 + cueSpacing * 6 + AppDimens.spacingMedium
                LazyColumn(
                    modifier = Modifier.height(totalHeight),
                    state = listState,
                    contentPadding = PaddingValues(
                        start = AppDimens.spacingMedium,
                        top = AppDimens.spacingSmall,
                        end = AppDimens.spacingMedium,
                        bottom = AppDimens.spacingSmall,
                    ),
                    verticalArrangement = Arrangement.spacedBy(gapSpacing),
                ) {
                    items(
                        count = allCues.size,
                        key = { i -> "${allCues[i].timeMs}-$i" },
                    ) { i ->
                        val cue = allCues[i]
                        // Only the row closest to the position carries the focus requester, so
                        // that row is the one focused after the scroll.
                        val isSelected = i == nearestIndex
                        CueCard(
                            cue = cue,
                            height = cueSpacing,
                            focusRequester = if (isSelected) focusRequester else null,
                            onClick = { onCueSelected(cue) },
                        )
                    }
                }
                Text(
                    text = stringResource(R.string.subtitle_timing_press_back_cancel),
                    color = Color.White.copy(alpha = 0.55f),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Switches between the sync prompt and the line picker, and selects at most 90 cues around the
 * reference time.
 */
@Composable
fun TimingContent(
    modifier: Modifier,
    currentPositionMs: Long,
    minCueTimeMs: Int,
    subtitle: Subtitle?,
    cues: List<SubtitleCue>,
    capturedAtMs: Long?,
    subtitleHint: String?,
    loadError: String?,
    isLoading: Boolean,
    onCaptureNow: () -> Unit,
    onCueSelected: (SubtitleCue) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // The reference time is the capture if one exists, otherwise the live position, shifted by
    // minCueTimeMs and clamped at 0. For example, a capture at 200000 with minCueTimeMs 5000 gives
    // 195000.
    val center = ((capturedAtMs ?: currentPositionMs) - minCueTimeMs).coerceAtLeast(0L)
    val veryEarlyBoundaryMs = 180_000L
    // Recomputed only when the cues or the centre change. For centre 195000 the window is
    // 15000..375000 (three minutes each side), clamped at 0 on the low end.
    val baseCues = remember(cues, center) {
        if (cues.isEmpty()) return@remember emptyList()
        val sorted = cues.sortedBy { it.timeMs }
        val windowStart = (center - veryEarlyBoundaryMs).coerceAtLeast(0L)
        val windowEnd = center + veryEarlyBoundaryMs
        // If no cue falls in the window, all sorted cues are used instead, so a large offset still
        // leaves something to pick.
        val windowed = sorted.filter { it.timeMs in windowStart..windowEnd }.ifEmpty { sorted }
        
        val maxCandidates = 90
        // Larger windows are cut to 90 cues around the cue nearest the centre.
        if (windowed.size <= maxCandidates) {
            windowed
        } else {
            val nearest = windowed.indices.minByOrNull { idx -> abs(windowed[idx].timeMs - center) } ?: 0
            trimCuesAround(nearest, windowed)
        }
    }
    
    // The phase restarts whenever capturedAtMs changes: the picker when a capture exists,
    // otherwise the sync prompt.
    var phase by remember(capturedAtMs) {
        mutableStateOf(
            if (capturedAtMs != null) TimingPhase.PICK_LINE
            else TimingPhase.WAIT_FOR_SYNC,
        )
    }
    
    // Also forces the picker when a capture arrives while this composable is already showing.
    LaunchedEffect(capturedAtMs) {
        if (capturedAtMs != null) {
            phase = TimingPhase.PICK_LINE
        }
    }
    
    // Puts focus on the sync card each time the prompt phase is entered; a failure while the card
    // is not yet attached is ignored.
    LaunchedEffect(phase) {
        if (phase == TimingPhase.WAIT_FOR_SYNC) {
            try {
                focusRequester.requestFocus()
            } catch (_: Exception) {
            }
        }
    }
    
    // The picker phase uses a wider, lighter panel with less padding than the prompt.
    Box(
        modifier = modifier
            .fillMaxWidth(if (phase == TimingPhase.PICK_LINE) 0.94f else 0.6f)
            .clip(RoundedCornerShape(AppDimens.sizeLarge))
            .background(
                if (phase == TimingPhase.PICK_LINE) Color(0x2E090909) else Color(0x47090909)
            )
            .padding(
                horizontal = if (phase == TimingPhase.PICK_LINE) 26.dp else 34.dp,
                vertical = if (phase == TimingPhase.PICK_LINE) 20.dp else 30.dp,
            ),
    ) {
        when (phase) {
            TimingPhase.WAIT_FOR_SYNC -> {
                // The phase flips to the picker before onCaptureNow runs, so the panel shows its
                // "capturing" text until capturedAtMs arrives.
                PressSyncHint(onStartSync = { phase = TimingPhase.PICK_LINE; onCaptureNow() }, focusRequester = focusRequester)
            }
            TimingPhase.PICK_LINE -> {
                // The panel gets the shifted centre, not the raw position, so its nearest-cue
                // search uses the same reference as the window above.
                SubtitleTimingPanel(
                    currentPositionMs = center,
                    subtitle = subtitle,
                    allCues = baseCues,
                    capturedAtMs = capturedAtMs,
                    subtitleHint = subtitleHint,
                    loadError = loadError,
                    isLoading = isLoading,
                    onCueSelected = onCueSelected,
                )
            }
        }
    }
}

/**
 * Prompt text and one focusable card that starts the sync.
 */
@Composable
private fun PressSyncHint(
    onStartSync: () -> Unit,
    focusRequester: FocusRequester,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.subtitle_timing_press_sync),
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall,
        )
        
        Card(
            onClick = onStartSync,
            modifier = Modifier.focusRequester(focusRequester),
            shape = CardDefaults.shape(shape = RoundedCornerShape(14.dp)),
            colors = CardDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.14f),
                focusedContainerColor = Color.White.copy(alpha = 0.26f),
            ),
        ) {
            Text(
                text = stringResource(R.string.subtitle_timing_press_sync),
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * Returns a window of exactly 90 cues around index when the list is longer, shifted back from the
 * end if needed; shorter lists come back unchanged. With 200 cues and index 10 it gives 0 until
 * 90. With index 190, start 145 and end 200 span only 55, so the start moves to 110. subList
 * returns a view of cues rather than a copy.
 */
private fun trimCuesAround(index: Int, cues: List<SubtitleCue>): List<SubtitleCue> {
    val maxCandidates = 90
    if (cues.size <= maxCandidates) return cues
    val half = maxCandidates / 2
    val start = (index - half).coerceAtLeast(0)
    val end = (start + maxCandidates).coerceAtMost(cues.size)
    val adjustedStart = if (end - start < maxCandidates) (end - maxCandidates).coerceAtLeast(0) else start
    return cues.subList(adjustedStart, end)
}
