/*
 * Shows a fixed-width side panel that lists the playback streams for the current title, with a
 * close button, a subtitle and a row of addon filter chips above the list, and steers D-pad focus
 * among them. SourcesContent reads everything from PlayerUiState and reports user actions only
 * through its callbacks, keeping just focus bookkeeping in local Compose state. The chip row uses
 * a list of FocusRequesters (reload, "all addons", then one per addon), and the list uses one
 * FocusRequester per stream key. Several LaunchedEffects work together through a counter that
 * triggers "scroll to top and focus the first stream" and through the isAddonSelectionInProgress
 * flag, which holds back automatic stream focus while a chip move or filter change is pending.
 * selectAddonFilter and focusAddonRequester set that flag, cancel the previous job held in
 * targetScrollJob and launch a new focus request, so only the latest request runs.
 */
@file:JvmName("SourcesContentKt")
@file:JvmMultifileClass

package app.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Stream
import components.LoadingIndicator
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import theme.AppTheme
import app.design.tokens.AppSpacing
import util.formatEpisodeTitle

@Composable
fun SourcesContent(
    uiState: PlayerUiState,
    streamsFocusRequester: FocusRequester,
    onClose: () -> Unit,
    onReload: () -> Unit,
    onAddonFilterSelected: (String?) -> Unit,
    onStreamSelected: (Stream) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier
) {
    // Used only by the list's key handler, which mirrors Left/Right in right-to-left layouts.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val streamListState = rememberLazyListState()
    // Kept as a MutableState rather than a delegate so the top-level helpers can set it; the
    // effect keyed on the filter clears it once streams are loaded.
    val isAddonSelectionInProgress = remember { mutableStateOf(false) }
    // Set when a chip is clicked; from then on, finished loads no longer move focus to the first
    // stream automatically.
    var isAddonUserInteracted by remember { mutableStateOf(false) }
    // Each increment restarts the effect keyed on this counter, which focuses the first stream;
    // that effect ignores the initial 0.
    var streamFocusRequestCount by remember { mutableStateOf(0) }
    var isStreamListFocused by remember { mutableStateOf(false) }
    val addonSelectionScope = rememberCoroutineScope()
    // Holds the most recent focus-request job so a newer request can cancel it before launching.
    val targetScrollJob = remember { mutableStateOf<Job?>(null) }
    val closeButtonFocusRequester = remember { FocusRequester() }

    val availableAddons = uiState.sourceAvailableAddons
    val currentEpisode = uiState.currentEpisode
    val currentSeason = uiState.currentSeason
    val selectedAddonFilter = uiState.sourceSelectedAddonFilter
    val isLoadingStreams = uiState.isLoadingSourceStreams
    val chips = uiState.sourceChips
    val streams = uiState.sourceFilteredStreams

    // Available addons in their order, then the names of chips not already present. Example:
    // available [A, B] with chips B and C gives [A, B, C].
    val allAddons =
        remember(uiState.sourceAvailableAddons, uiState.sourceChips) {
            buildList {
                addAll(availableAddons)
                chips.forEach { chip ->
                    if (!contains(chip.name)) {
                        add(chip.name)
                    }
                }
            }
        }
    val reloadFocusRequester = remember { FocusRequester() }
    val allAddonsFocusRequester = remember { FocusRequester() }
    // Survives recompositions, so an addon keeps the same FocusRequester while it stays listed.
    val addonFocusRequesterMap = remember { mutableMapOf<String, FocusRequester>() }
    // Two fixed requesters first, then one per addon, reusing requesters of addons that are still listed.
    val addonFocusRequesters =
        remember(allAddons) {
            // Drops requesters of addons that are gone. Resulting index layout: 0 reload, 1 "all
            // addons", i + 2 for allAddons[i]; the chip-index arithmetic elsewhere depends on
            // this.
            addonFocusRequesterMap.keys.retainAll(allAddons.toSet())
            buildList {
                add(reloadFocusRequester)
                add(allAddonsFocusRequester)
                allAddons.forEach { addon ->
                    add(addonFocusRequesterMap.getOrPut(addon) { FocusRequester() })
                }
            }
        }
    // Builds one LazyColumn key per stream. Streams that share stableKey(0) get an increasing
    // occurrence argument, so three streams with the same base key use stableKey(0), stableKey(1)
    // and stableKey(2), in list order.
    val streamKeys =
        remember(uiState.sourceFilteredStreams) {
            val occurrences = mutableMapOf<String, Int>()
            uiState.sourceFilteredStreams.map { stream ->
                val baseKey = stream.stableKey(0)
                val occurrence = occurrences.getOrDefault(baseKey, 0)
                occurrences[baseKey] = occurrence + 1
                stream.stableKey(occurrence)
            }
        }
    val firstStreamKey = streamKeys.firstOrNull()
    // Requesters are created during composition for every current key and reused when a key
    // reappears.
    val streamFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    streamKeys.forEach { key ->
        streamFocusRequesters.getOrPut(key) { FocusRequester() }
    }
    // Re-created as false whenever the first stream key changes; set before focus is moved by code
    // and cleared when any row reports focus.
    var isProgrammaticStreamFocus by remember(firstStreamKey) { mutableStateOf(false) }
    // Key of the stream row that last reported focus; the fallback effect below reads it.
    var lastFocusedStreamKey by remember { mutableStateOf<String?>(null) }
    var isCloseButtonFocused by remember { mutableStateOf(false) }
    var isAddonRowFocused by remember { mutableStateOf(false) }

    // Runs when the keys, the last focused key or the pending flag change. It does nothing if no
    // row was focused yet, if that row is still listed, if a chip move is pending, or if focus
    // sits on the close button or the chip row.
    LaunchedEffect(streamKeys, lastFocusedStreamKey, isAddonSelectionInProgress.value) {
        val focusedKey = lastFocusedStreamKey ?: return@LaunchedEffect
        if (focusedKey in streamKeys || isAddonSelectionInProgress.value || isCloseButtonFocused || isAddonRowFocused) {
            return@LaunchedEffect
        }
        // The focused stream left the list: move focus to the first remaining one.
        val fallbackKey = streamKeys.firstOrNull() ?: return@LaunchedEffect
        streamListState.scrollToItem(0)
        // requestFocus throws when the requester is not attached to a composed node; the failure
        // is swallowed and focus stays where it was.
        runCatching { streamFocusRequesters[fallbackKey]?.requestFocus() }
    }

    // When loading ends with at least one stream, no chip move pending and no chip ever clicked,
    // bumps the counter to focus the first stream. Because firstStreamKey is a key, a new first
    // stream triggers this again.
    LaunchedEffect(isLoadingStreams, firstStreamKey, isAddonSelectionInProgress.value, isAddonUserInteracted) {
        if (!uiState.isLoadingSourceStreams && firstStreamKey != null &&
            !isAddonSelectionInProgress.value && !isAddonUserInteracted
        ) {
            streamFocusRequestCount++
        }
    }

    // Last filter seen by the effect below. It starts as null, the "all addons" value, so a first
    // run with no filter is not treated as a change.
    var previousAddonFilter by remember { mutableStateOf<String?>(null) }

    // Once streams are loaded, a filter change only moves focus to the first stream if the list
    // currently holds focus; otherwise the new filter is just recorded. Either way the pending
    // flag is cleared, which re-enables the other focus effects.
    LaunchedEffect(firstStreamKey, selectedAddonFilter, isStreamListFocused) {
        if (uiState.isLoadingSourceStreams || firstStreamKey == null) {
            return@LaunchedEffect
        }
        if (previousAddonFilter != uiState.sourceSelectedAddonFilter) {
            previousAddonFilter = uiState.sourceSelectedAddonFilter
            if (isStreamListFocused) {
                streamFocusRequestCount++
            }
        }
        isAddonSelectionInProgress.value = false
    }

    // Scrolls to item 0 before requesting focus so the first row is composed and its requester
    // attached; firstStreamKey is the value captured when this run started.
    LaunchedEffect(streamFocusRequestCount) {
        if (streamFocusRequestCount == 0 || firstStreamKey == null) {
            return@LaunchedEffect
        }
        isProgrammaticStreamFocus = true
        streamListState.scrollToItem(0)
        runCatching { streamFocusRequesters[firstStreamKey]?.requestFocus() }
    }

    // Any filter change, including the first composition, resets the list to the top.
    LaunchedEffect(selectedAddonFilter) {
        streamListState.scrollToItem(0)
    }

    // 520 dp wide, with only the start corners rounded.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(520.dp)
            .clip(RoundedCornerShape(topStart = AppSpacing.medium, bottomStart = AppSpacing.medium))
            .background(AppTheme.colors.surface)
    ) {
        Column(modifier = Modifier.padding(AppSpacing.large)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.sources_title),
                    style = MaterialTheme.typography.headlineSmall,
                    color = AppTheme.colors.textPrimary
                )
                SourcePanelButton(
                    stringResource(R.string.sources_close),
                    onClose,
                    false,
                    Modifier
                        .focusRequester(closeButtonFocusRequester)
                        .onFocusChanged { isCloseButtonFocused = it.hasFocus }
                        .onKeyEvent { keyEvent ->
                            if (keyEvent.type != KeyEventType.KeyDown || keyEvent.key != Key.DirectionDown ||
                                allAddons.isEmpty()
                            ) {
                                // Other keys, and Down when there are no chips, fall through to
                                // default handling.
                                return@onKeyEvent false
                            }
                            // Down moves to the chip of the active addon filter.
                            val selectedAddon = uiState.sourceSelectedAddonFilter
                            // Maps the filter to a requester index: null gives 1 ("all addons"),
                            // allAddons[i] gives i + 2. Example: allAddons [A, B, C] with B
                            // selected gives 3. An addon not in the list gives indexOf -1 + 2 = 1.
                            val chipIndex = if (selectedAddon == null) 1 else allAddons.indexOf(selectedAddon) + 2
                            focusAddonRequester(
                                addonFocusRequesters,
                                addonSelectionScope,
                                isAddonSelectionInProgress,
                                targetScrollJob,
                                chipIndex
                            )
                            // Consuming the key stops default focus search from also moving focus.
                            true
                        }
                )
            }
            Spacer(modifier = Modifier.height(AppSpacing.medium))

            val context = LocalContext.current
            // Season/episode text appears only when both numbers are known.
            val seasonEpisode =
                if (currentSeason != null && currentEpisode != null) {
                    stringResource(R.string.season_episode_format, currentSeason, currentEpisode)
                } else {
                    null
                }
            // A blank episode title counts as absent.
            val episodeInfo = uiState.currentEpisodeTitle
                ?.takeIf { !it.isBlank() }
                ?.let { formatEpisodeTitle(context, it) }
            // Joins both parts with a bullet. Without season/episode the title is shown instead,
            // so an episode title alone is never displayed.
            val subtitle =
                if (seasonEpisode != null && episodeInfo != null) {
                    "$seasonEpisode \u2022 $episodeInfo"
                } else {
                    seasonEpisode ?: uiState.title.orEmpty()
                }

            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyLarge,
                color = AppTheme.extendedColors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(AppSpacing.medium))

            // Shown exactly when allAddons is non-empty, since allAddons combines both sources.
            AnimatedVisibility(
                visible = chips.isNotEmpty() || availableAddons.isNotEmpty(),
                enter = fadeIn(animationSpec = tween(200)),
                exit = fadeOut(animationSpec = tween(120))
            ) {
                AddonFilterChips(
                    allAddons = allAddons,
                    selectedAddon = uiState.sourceSelectedAddonFilter,
                    focusRequesters = addonFocusRequesters,
                    upFocusRequester = closeButtonFocusRequester,
                    isSelectionInProgress = isAddonSelectionInProgress.value,
                    onReload = onReload,
                    onAddonSelected = { newAddon ->
                        isAddonUserInteracted = true
                        isAddonSelectionInProgress.value = true
                        onAddonFilterSelected(newAddon)
                    },
                    modifier = Modifier.onFocusChanged { isAddonRowFocused = it.hasFocus }
                )
            }

            Spacer(modifier = Modifier.height(AppSpacing.medium))

            // Stream list
            when {
                // Branch order matters: loading wins over an error, and an error wins over an
                // empty list.
                isLoadingStreams -> {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(vertical = AppSpacing.large),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingIndicator()
                    }
                }
                uiState.sourceStreamsError != null -> {
                    Text(
                        text = uiState.sourceStreamsError,
                        style = MaterialTheme.typography.bodyLarge,
                        color = Color.White.copy(alpha = 0.85f)
                    )
                }
                streams.isEmpty() -> {
                    Text(
                        text = stringResource(R.string.sources_no_streams),
                        style = MaterialTheme.typography.bodyLarge,
                        color = Color.White.copy(alpha = 0.7f)
                    )
                }
                else -> {
                    // Index of the row to mark as the current stream, or -1 to mark none. Pass 1
                    // compares infoHash case-insensitively, then requires a matching fileIdx and
                    // addon only when those are known. Example: current hash "abc" with fileIdx 2
                    // matches a stream with "ABC" and fileIdx 2, but not one whose fileIdx is
                    // null.
                    val selectedIndex = run {
                        val hash = uiState.currentStreamInfoHash
                        val fileIdx = uiState.currentStreamFileIdx
                        val addonName = uiState.currentStreamAddonName
                        val url = uiState.currentStreamUrl

                        if (uiState.sourceFilteredStreams.isEmpty()) {
                            -1
                        } else {
                            // Pass 1: infoHash match, narrowed by fileIdx and addon when known
                            if (!hash.isNullOrBlank()) {
                                val exactMatch = uiState.sourceFilteredStreams.indexOfFirst { stream ->
                                    val streamHash = stream.infoHash ?: stream.clientResolve?.infoHash
                                    val streamFile = stream.fileIdx ?: stream.clientResolve?.fileIdx
                                    streamHash.equals(hash, ignoreCase = true) &&
                                        (fileIdx == null || (streamFile != null && streamFile == fileIdx)) &&
                                        (addonName == null || stream.addonName == addonName)
                                }
                                if (exactMatch >= 0) return@run exactMatch
                            }
                            // Pass 2: exact URL + addon match
                            if (!url.isNullOrBlank() && !addonName.isNullOrBlank()) {
                                val urlAddonMatch = uiState.sourceFilteredStreams.indexOfFirst { stream ->
                                    stream.addonName == addonName && stream.url == url
                                }
                                if (urlAddonMatch >= 0) return@run urlAddonMatch
                            }
                            // Pass 3: URL only (fallback)
                            if (!url.isNullOrBlank()) {
                                uiState.sourceFilteredStreams.indexOfFirst { stream ->
                                    stream.url == url
                                }
                            } else {
                                -1
                            }
                        }
                    }
                    val focusRequestToken = remember { AtomicLong(0) }
                    // derivedStateOf republishes only when the last visible index changes, not on
                    // every scroll frame; the value is -1 when nothing is laid out.
                    val lastVisibleStreamIndex by remember(streamListState) {
                        derivedStateOf {
                            streamListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                        }
                    }

                    // Calls onRetry when the last stream becomes visible, for example index 19 of
                    // 20 streams. Including the list size as a key re-checks after the list
                    // changes length.
                    LaunchedEffect(lastVisibleStreamIndex, streams.size) {
                        if (lastVisibleStreamIndex >= 0 &&
                            lastVisibleStreamIndex == uiState.sourceFilteredStreams.lastIndex
                        ) {
                            onRetry()
                        }
                    }

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxHeight()
                            .onFocusChanged { isStreamListFocused = it.hasFocus }
                            .onKeyEvent { keyEvent ->
                                if (keyEvent.type != KeyEventType.KeyDown || allAddons.isEmpty()) {
                                    return@onKeyEvent false
                                }
                                // Left/right switch the addon filter; directions are mirrored in RTL layouts.
                                val step = when (keyEvent.key) {
                                    Key.DirectionRight -> if (isRtl) -1 else 1
                                    Key.DirectionLeft -> if (isRtl) 1 else -1
                                    else -> return@onKeyEvent false
                                }
                                // Filters in chip order with null ("all addons") first; an unknown
                                // current filter is treated as index 0. Example: allAddons [A, B]
                                // with A selected is index 1, so Right in LTR selects B.
                                val filters = listOf<String?>(null) + allAddons
                                val currentIndex = filters.indexOf(uiState.sourceSelectedAddonFilter).coerceAtLeast(0)
                                val targetIndex = currentIndex + step
                                // A step past either end is still consumed, so focus does not
                                // leave the list.
                                if (targetIndex !in filters.indices) {
                                    return@onKeyEvent true
                                }
                                focusRequestToken.incrementAndGet()
                                // Unlike a chip click, this path does not set
                                // isAddonUserInteracted.
                                selectAddonFilter(
                                    onAddonFilterSelected,
                                    addonSelectionScope,
                                    isAddonSelectionInProgress,
                                    targetScrollJob,
                                    addonFocusRequesters,
                                    addonFocusRequesterMap,
                                    filters[targetIndex]
                                )
                                true
                            },
                        state = streamListState,
                        contentPadding = PaddingValues(
                            start = AppSpacing.small,
                            top = 14.dp,
                            end = AppSpacing.small,
                            bottom = AppSpacing.small
                        ),
                        verticalArrangement = Arrangement.spacedBy(AppSpacing.small)
                    ) {
                        itemsIndexed(
                            items = uiState.sourceFilteredStreams,
                            key = { index, stream -> streamKeys.getOrNull(index) ?: stream.stableKey(index) }
                        ) { index, stream ->
                            val streamKey = streamKeys.getOrNull(index)
                            val streamFocusRequester = streamKey?.let { streamFocusRequesters[it] }
                            // Up from the first row goes back to the active chip, using the same
                            // index mapping as the close button.
                            StreamRow(
                                stream = stream,
                                onClick = { onStreamSelected(stream) },
                                isSelected = index == selectedIndex,
                                modifier = (streamFocusRequester
                                    ?.let { Modifier.focusRequester(it) }
                                    ?: Modifier)
                                    .onKeyEvent { keyEvent ->
                                        if (index != 0 || keyEvent.type != KeyEventType.KeyDown ||
                                            keyEvent.key != Key.DirectionUp || allAddons.isEmpty()
                                        ) {
                                            return@onKeyEvent false
                                        }
                                        // Up from the first stream returns to the chip of the active addon filter.
                                        val selectedAddon = uiState.sourceSelectedAddonFilter
                                        val chipIndex =
                                            if (selectedAddon == null) 1 else allAddons.indexOf(selectedAddon) + 2
                                        focusAddonRequester(
                                            addonFocusRequesters,
                                            addonSelectionScope,
                                            isAddonSelectionInProgress,
                                            targetScrollJob,
                                            chipIndex
                                        )
                                        true
                                    },
                                onFocused = {
                                    lastFocusedStreamKey = streamKey
                                    isProgrammaticStreamFocus = false
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Marks a selection as pending, reports the new filter, then replaces any earlier focus job with
 * one that focuses the new filter's chip. A null filter, or an addon without a requester in the
 * map, falls back to index 1, the "all addons" chip.
 */
fun selectAddonFilter(
    onAddonFilterSelected: (String?) -> Unit,
    addonSelectionScope: CoroutineScope,
    isAddonSelectionInProgress: MutableState<Boolean>,
    targetScrollJob: MutableState<Job?>,
    addonFocusRequesters: List<FocusRequester>,
    addonFocusRequesterMap: Map<String, FocusRequester>,
    addonName: String?
) {
    isAddonSelectionInProgress.value = true
    onAddonFilterSelected(addonName)
    // Cancelling first means quick repeated presses leave only the newest focus request running.
    targetScrollJob.value?.cancel()
    targetScrollJob.value = addonSelectionScope.launch {
        // Keep focus on the chip of the newly selected addon.
        val requester = addonName?.let { addonFocusRequesterMap[it] } ?: addonFocusRequesters.getOrNull(1)
        runCatching { requester?.requestFocus() }
    }
}

/**
 * An out-of-range index does nothing at all, not even setting the pending flag.
 */
fun focusAddonRequester(
    addonFocusRequesters: List<FocusRequester>,
    addonSelectionScope: CoroutineScope,
    isAddonSelectionInProgress: MutableState<Boolean>,
    targetScrollJob: MutableState<Job?>,
    index: Int
) {
    if (index >= 0 && index < addonFocusRequesters.size) {
        // The pending flag holds back the stream-focus effects while focus moves to the chip row;
        // the effect keyed on the filter clears it when it next runs after streams are loaded.
        isAddonSelectionInProgress.value = true
        targetScrollJob.value?.cancel()
        targetScrollJob.value = addonSelectionScope.launch {
            // Runs in the shared scope rather than inline; requestFocus failures, such as an
            // unattached requester, are ignored.
            runCatching { addonFocusRequesters[index].requestFocus() }
        }
    }
}
