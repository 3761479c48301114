/*
 * Shared Compose helpers for the live TV home screens: composition locals that carry a TV-mode
 * flag and program and metadata fetchers, small styled widgets such as badges, chips, labels and
 * sheets, a surface that shows a media3 Player, theme-derived colors, and plain title and time
 * formatting. Focus state in a widget is passed to resolvePalette, which picks fill, border and
 * label colors, with LocalIsTv switching them to primary and onPrimary. The produceState-based
 * remember helpers read their fetch lambdas from the composition locals, so a screen must provide
 * these locals for real data. currentCount lazily starts one process-wide collector that feeds
 * CountStore.
 */
package app.ui3

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.design.tokens.LocalAppColors
import app.domain.playback.ExoPlaybackController
import app.livetv.util.AppHelpers
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.player.PlayerResizeMode
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.allowHardware
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.MetaPreview
import dagger.hilt.android.EntryPointAccessors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * TV-mode flag read by pickAccent, pickTint and resolvePalette; because it is a static local,
 * changing the provided value recomposes the whole subtree under the provider.
 */
internal val LocalIsTv = staticCompositionLocalOf { false }

// Image URLs that have already finished loading once.
internal val flagCache = ConcurrentHashMap<String, Boolean>()

/**
 * Used by parseTitle both to detect a quality tag and to strip it, case-insensitively.
 */
internal val qualityRegex = Regex("", RegexOption.IGNORE_CASE)

/**
 * Used by parseTitle to detect a "new" tag and replace it with a space.
 */
internal val newRegex = Regex("", RegexOption.IGNORE_CASE)

internal val LiveRed = Color(0xFFE53935)

/**
 * The default returns the program it was given unchanged, so without a provider rememberItemState
 * just echoes its input.
 */
internal val LocalProgramFetch =
    staticCompositionLocalOf<suspend (String?, EpgProgram?) -> EpgProgram?> { { _, program -> program } }

/**
 * The default yields null, so rememberMetaPreview returns null unless a screen provides a fetcher.
 */
internal val LocalMetaFetch =
    staticCompositionLocalOf<suspend (LiveChannel, EpgProgram?) -> MetaPreview?> { { _, _ -> null } }

/**
 * The box is always 1.6 times as wide as it is tall, so height 20.dp gives 32 by 20 dp, and it
 * keeps that size even for a blank URL. The loaded flag starts from flagCache, so a URL that
 * loaded earlier gets its white rounded backing right away instead of after a fresh success.
 */
@Composable
internal fun renderBadge(url: String?, height: Dp, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keyed on url so that switching to another URL resets the flag from that URL's cache entry.
    val loaded = remember(url) { mutableStateOf(url?.let { flagCache[it] } ?: false) }
    Box(
        modifier = modifier.size(width = height * 1.6f, height = height),
        contentAlignment = Alignment.Center,
    ) {
        if (!url.isNullOrBlank()) {
            // flagCache is not Compose state; it is reread here on each composition, and once
            // onSuccess flips loaded the recomposition sees cached true and rebuilds the request
            // with hardware bitmaps allowed.
            val cached = flagCache.containsKey(url)
            val request = remember(url, cached) {
                ImageRequest.Builder(context)
                    .data(url)
                    .allowHardware(cached)
                    .build()
            }
            // onSuccess writes the cache and the state together; until then, or if loading fails,
            // the image has no backing, so nothing visible is drawn.
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (loaded.value) {
                            Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .background(Color.White.copy(alpha = 0.9f))
                                .padding(horizontal = 4.dp, vertical = 2.dp)
                        } else {
                            Modifier
                        },
                    )
                    .padding(2.dp),
                onSuccess = {
                    flagCache[url] = true
                    loaded.value = true
                },
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * usePlatformDefaultWidth is turned off so maxWidth, 520.dp by default, is the only width cap; a
 * back press or outside tap reaches onDismiss.
 */
@Composable
internal fun DismissibleSheet(
    onDismiss: () -> Unit,
    maxWidth: Dp = 520.dp,
    content: @Composable () -> Unit,
) {
    val focused = remember { mutableStateOf(false) }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .onFocusChanged { focused.value = it.hasFocus },
        ) {
            content()
        }
    }
}

/**
 * A selected chip is filled with secondaryColor, an unselected one is transparent. resolvePalette
 * receives the focus flag, so an unfocused chip keeps that fill with a transparent border.
 * Indication is null, so focus colors are the only press feedback, and content gets the focus flag
 * to recolor its children. onFocusChanged sits before clickable so it observes the focus target
 * that clickable adds.
 */
@Composable
internal fun ClickableChip(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit,
    content: @Composable RowScope.(focused: Boolean) -> Unit,
) {
    val focused = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    val background = if (selected) secondaryColor() else Color.Transparent
    val style = resolvePalette(focused.value, background)
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(style.stripe)
            .border(2.dp, style.container, RoundedCornerShape(8.dp))
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        content(focused.value)
    }
}

/**
 * The resize mode is passed to PlayerView as the enum's ordinal, so PlayerResizeMode's declaration
 * order decides the value used. A null mode leaves the view's current mode untouched.
 */
@Composable
internal fun PlayerSurface(
    player: Player,
    modifier: Modifier,
    resizeMode: PlayerResizeMode?,
    onSurfaceRenderedChanged: () -> Unit,
) {
    val playerView = remember { mutableStateOf<PlayerView?>(null) }
    val currentResizeMode = rememberUpdatedState(resizeMode)
    val layoutId = R.layout.live_tv_surface_player_view
    AndroidView(
        factory = { context ->
            (LayoutInflater.from(context).inflate(layoutId, null, false) as PlayerView)
                .also { playerView.value = it }
        },
        modifier = modifier,
        update = { view ->
            if (view.player !== player) {
                view.player = player
                onSurfaceRenderedChanged()
            }
            if (resizeMode != null) view.resizeMode = resizeMode.ordinal
        },
    )
    // Reapplies the latest mode once the view exists or when the mode switches between null and
    // set; rememberUpdatedState supplies the newest value without adding it as a key.
    DisposableEffect(playerView.value, resizeMode != null) {
        val view = playerView.value
        val mode = currentResizeMode.value
        if (view != null && mode != null) view.resizeMode = mode.ordinal
        onDispose { }
    }
    // When the surface leaves composition, the player is unbound from the view so it stops
    // rendering into a discarded surface.
    DisposableEffect(Unit) {
        onDispose {
            playerView.value?.player = null
        }
    }
}

/**
 * Ties attach and detach to composition lifetime; a new context or controller first runs detach
 * for the old pair, then attach for the new one.
 */
@Composable
internal fun BindPlayback(playback: ExoPlaybackController) {
    val context = LocalContext.current
    DisposableEffect(context, playback) {
        playback.attach(context)
        onDispose {
            playback.detach(context)
        }
    }
}

/**
 * color1 fills the pill and color2 colors its single line of bold 10sp text.
 */
@Composable
internal fun ColoredSurface(text: String, color1: Color, color2: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(color1)
            .padding(horizontal = 6.dp, vertical = 1.dp),
    ) {
        Text(
            text = text,
            color = color2,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}

@Composable
internal fun ThemeGlowBackground(modifier: Modifier) {
    val glow = LocalAppColors.current.primary
    val background = LocalAppColors.current.background
    Box(modifier.drawBehind { drawThemeGlow(glow, background, size.width, size.height) })
}

/**
 * Joins up to three parts: release info (releaseInfo preferred over released), the first two
 * genres joined by a comma, and the rating formatted in the US locale. Null or blank parts are
 * dropped, so genres Drama, Crime and War with nothing else yield just "Drama, Crime".
 */
internal fun buildSubtitle(m: MetaPreview): String =
    listOfNotNull(
        (m.releaseInfo ?: m.released)?.takeIf { it.isNotBlank() },
        m.genres.take(2).joinToString(", ").takeIf { it.isNotBlank() },
        m.imdbRating?.let { "" + "".format(Locale.US, it.toFloat()) },
    ).joinToString("")

/**
 * Marquee only applies to single-line text. Then the text scrolls indefinitely, is clipped instead
 * of ellipsized and does not wrap. With marquee true and maxLines 2, the result is ordinary
 * wrapped two-line text with an ellipsis.
 */
@Composable
internal fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.textPrimary,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    maxLines: Int = 1,
    textAlign: TextAlign? = null,
    marquee: Boolean = false,
) {
    Text(
        text = text,
        modifier = if (marquee && maxLines == 1) {
            modifier.basicMarquee(iterations = Int.MAX_VALUE)
        } else {
            modifier
        },
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        overflow = if (marquee && maxLines == 1) TextOverflow.Clip else TextOverflow.Ellipsis,
        maxLines = if (marquee && maxLines == 1) 1 else maxLines,
        softWrap = !marquee || maxLines != 1,
        textAlign = textAlign,
    )
}

/**
 * First paints a vertical fade from 85% background to transparent, then two radial glows of the
 * primary color stretched horizontally. A primary color with luminance above 0.8 counts as light
 * and halves the strength from 0.16 to 0.08. For a 1000 by 400 canvas, the right glow centers at
 * (800, 16) with radius 376, widened 2.4 times. The left one centers at (100, 0) with radius 320,
 * widened 2.2 times, at 0.4 of the strength (0.064 on a dark theme).
 */
internal fun DrawScope.drawThemeGlow(
    primaryColor: Color,
    bgColor: Color,
    canvasWidth: Float,
    canvasHeight: Float,
) {
    val isLightTheme = primaryColor.luminance() > 0.8f
    val glowStrength = if (isLightTheme) 0.08f else 0.16f
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(bgColor.copy(alpha = 0.85f), Color.Transparent),
            endY = canvasHeight,
        ),
        size = Size(canvasWidth, canvasHeight),
    )

    val rightCenter = Offset(canvasWidth * 0.8f, canvasHeight * 0.04f)
    val rightRadius = canvasHeight * 0.94f
    scale(scaleX = 2.4f, scaleY = 1f, pivot = rightCenter) {
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(primaryColor.copy(alpha = glowStrength), Color.Transparent),
                center = rightCenter,
                radius = rightRadius,
            ),
            radius = rightRadius,
            center = rightCenter,
        )
    }

    val leftCenter = Offset(canvasWidth * 0.1f, 0f)
    val leftRadius = canvasHeight * 0.8f
    scale(scaleX = 2.2f, scaleY = 1f, pivot = leftCenter) {
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(primaryColor.copy(alpha = (glowStrength * 0.4f)), Color.Transparent),
                center = leftCenter,
                radius = leftRadius,
            ),
            radius = leftRadius,
            center = leftCenter,
        )
    }
}

/**
 * The TV color applies only when plain is true and LocalIsTv is set; on TV it is onPrimary at 80%
 * alpha, otherwise textSecondary.
 */
@Composable
internal fun pickAccent(plain: Boolean): Color {
    val tv = if (plain) LocalIsTv.current else false
    return if (tv) LocalAppColors.current.onPrimary.copy(alpha = 0.8f)
    else LocalAppColors.current.textSecondary
}

/**
 * Same gating as pickAccent, but returns full onPrimary on TV and textPrimary elsewhere.
 */
@Composable
internal fun pickTint(plain: Boolean): Color {
    val tv = if (plain) LocalIsTv.current else false
    return if (tv) LocalAppColors.current.onPrimary
    else LocalAppColors.current.textPrimary
}

// Falls back to a fixed dark tone when the theme background is (almost) black.
@Composable
internal fun acquirePrimary(): Color {
    val base = LocalAppColors.current.background
    val luminance = base.luminance()
    if (luminance < 0.003f) {
        return Color(0xFF1C1C1F)
    }
    return base
}

/**
 * Same luminance rule as acquirePrimary, applied to the surface color; the fallback is a lighter
 * tone than acquirePrimary's, so chips stay distinct from that backdrop.
 */
@Composable
internal fun secondaryColor(): Color {
    val base = LocalAppColors.current.surface
    val luminance = base.luminance()
    if (luminance < 0.003f) {
        return Color(0xFF26262B)
    }
    return base
}

/**
 * ClickableChip passes its focus flag as plain. Unfocused: stripe fill, transparent border, the
 * given accent. Focused on TV: primary fill, no border, onPrimary label. Focused elsewhere:
 * focusBackground and focusBorder with textPrimary, which ignores accent.
 */
@Composable
internal fun resolvePalette(
    plain: Boolean,
    stripe: Color,
    accent: Color = LocalAppColors.current.textPrimary,
): ItemStyle {
    if (!plain) return ItemStyle(stripe, Color.Transparent, accent)
    if (LocalIsTv.current) {
        val tvPrimary = LocalAppColors.current.primary
        val tvContainer = Color.Transparent
        val tvLabel = LocalAppColors.current.onPrimary
        return ItemStyle(tvPrimary, tvContainer, tvLabel)
    }
    return ItemStyle(
        LocalAppColors.current.focusBackground,
        LocalAppColors.current.focusBorder,
        LocalAppColors.current.textPrimary,
    )
}

/**
 * A live marker implies the HD flag and a new marker implies the new flag, even if no tag text
 * remains. When a live or new marker is found and the character test passes, only those markers
 * are replaced by spaces, other matches are kept, and the result is cleaned and trimmed. The
 * quality and new tags are then stripped. If nothing is left, the original title is used as the
 * name.
 */
internal fun parseTitle(title: String): EpisodeSelectionCollector {
    val marker = LibraryFetchLambda.markerRegex.findAll(title)
        .map { it.value.lowercase() }
        .toList()
    val hasLive = marker.contains("live")
    val markedNew = marker.contains("new")
    var candidate = title
    if ((hasLive || markedNew) && title.any { it in "" }) {
        val words = setOf("live", "new")
        candidate = LibraryFetchLambda.markerRegex
            .replace(title) { match -> if (match.value.lowercase() in words) " " else match.value }
            .replace(Regex(""), " ")
            .trim()
    }
    val hasHd = qualityRegex.containsMatchIn(candidate) || hasLive
    if (hasHd) candidate = candidate.replace(qualityRegex, "")
    val hasNew = newRegex.containsMatchIn(candidate) || markedNew
    if (hasNew) candidate = candidate.replace(newRegex, " ").trim()
    val name = if (candidate.isBlank()) title else candidate
    return EpisodeSelectionCollector(name, hasHd, hasNew)
}

/**
 * The remember block runs once per call site, but the CountStore.started flag lets only the first
 * one start collection. If the entry point lookup fails, started stays true and collection is
 * never retried. The collector's scope is never cancelled, so it lives as long as the process, and
 * callers recompose whenever the count changes.
 */
@Composable
internal fun currentCount(): Float {
    val context = LocalContext.current
    // Starts the shared counter collection once per process.
    remember {
        if (!CountStore.started) {
            CountStore.started = true
            val entryPoint = runCatching {
                EntryPointAccessors.fromApplication(context.applicationContext, CountEntryPoint::class.java)
            }.getOrNull()
            if (entryPoint != null) {
                CoroutineScope(SupervisorJob()).launch {
                    entryPoint.countFlow().collect { CountStore.mutableCount.value = it }
                }
            }
        }
    }
    return CountStore.count.collectAsState().value.toFloat()
}

/**
 * The time left is truncated to whole minutes and clamped at zero, so a past end gives 0. For
 * example, 150,000 ms gives 2. From 60 minutes on, the label combines hours and the remaining
 * minutes, so 90 gives 1 and 30.
 */
internal fun formatRemaining(end: Long, now: Long): String {
    val minutes = ((end - now) / 60_000L).coerceAtLeast(0)
    val label = when {
        minutes >= 60 -> "" + (minutes / 60) + "" + (minutes % 60)
        else -> "" + minutes
    }
    return label + "m left"
}

/**
 * The program is forwarded only when the helper reports it belongs to the channel; a null channel
 * yields null. Refetches happen only when the channel key, that match flag or the program title
 * changes. produceState keeps the previous preview until the new fetch assigns a value.
 */
@Composable
internal fun rememberMetaPreview(
    channel: LiveChannel?,
    program: EpgProgram?,
): MetaPreview? {
    val fetchMeta = LocalMetaFetch.current
    val programMatchesChannel = channel != null && AppHelpers.isProgramDuplicate(program, channel)
    val id = channel?.key
    val key = program?.title
    return produceState<MetaPreview?>(null, id, programMatchesChannel, key) {
        value = channel?.let { target ->
            fetchMeta(target, if (programMatchesChannel) program else null)
        }
    }.value
}

/**
 * Both ends go through formatTime, so they share its locale, time zone and 12 or 24 hour pattern.
 */
internal fun formatSpan(startMs: Long, endMs: Long, hour24: Boolean): String =
    formatTime(startMs, hour24) + "" + formatTime(endMs, hour24)

/**
 * A new formatter is built per call, in the default locale and the device time zone, so concurrent
 * callers share no formatter state.
 */
internal fun formatTime(ms: Long, hour24: Boolean): String {
    val pattern = if (hour24) "" else ""
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))
}

/**
 * Day strings are compared in a fixed locale to decide if both instants fall on one day. A date
 * prefix of the start is added only across days, and only the start time is returned.
 */
internal fun formatRange(startMs: Long, endMs: Long, hour24: Boolean): String {
    val day = SimpleDateFormat("", Locale.US)
    val sameDay = day.format(Date(startMs)) == day.format(Date(endMs))
    val prefix = if (sameDay) "" else SimpleDateFormat("", Locale.getDefault()).format(Date(startMs))
    return prefix + formatTime(startMs, hour24)
}

/**
 * Returns true only 80 ms after enabled turns true, while turning it off returns false at once.
 * Re-enabling first clears the flag, so each rise waits another 80 ms.
 */
@Composable
internal fun rememberToggle(enabled: Boolean): Boolean {
    val burst = remember { mutableStateOf(false) }
    LaunchedEffect(enabled) {
        if (enabled) {
            burst.value = false
            delay(80L)
            burst.value = true
        }
    }
    return enabled && burst.value
}

/**
 * The program passed in is shown first, then replaced by the fetch result. A new channel id or
 * program restarts the fetch.
 */
@Composable
internal fun rememberItemState(channelId: String?, program: EpgProgram?): EpgProgram? {
    val fetchProgram = LocalProgramFetch.current
    return produceState(program, channelId, program) {
        value = fetchProgram(channelId, program)
    }.value
}
