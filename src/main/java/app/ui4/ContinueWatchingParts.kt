package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home3.ContentInfo
import app.home3.ContentItem
import app.home3.InProgressItem
import app.home3.NextUpItem
import app.home3.contentKey
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.WatchProgress
import theme.AppDimens
import theme.LocalAppColors

/*
 * The pieces the continue-watching row (ContinueWatchingKt) draws with: the card fields under the
 * names the cards read, the progress label, the marquee title, the long-press dialog's actions, the
 * placeholder and corner marker of the artwork and the row's scroll-into-view rule.
 */

/** The series' title of a next-up card. */
val ContentInfo.title: String get() = name

/** The air date as the card shows it ("May 1"). */
val ContentInfo.airDateLabel: String? get() = releaseDateShort

/** The next episode's still. */
val ContentInfo.thumbnailUrl: String? get() = thumbnail

/** A released next episode that came out after the series was last watched. */
val ContentInfo.isNewEpisode: Boolean get() = hasAired && releaseMillis > lastWatched

/** A new episode that opens a later season than the one last watched. */
val ContentInfo.isNewSeason: Boolean
    get() = isNewEpisode && season != null && seedSeason != null && season!! > seedSeason!!

/** The in-progress episode's still. */
val InProgressItem.thumbnailUrl: String? get() = episodeThumbnail

/** The card's own landscape artwork, picked before the backdrop. */
val InProgressItem.imageUrl: String? get() = customLandscapePoster
val NextUpItem.imageUrl: String? get() = customLandscapePoster

/** The item's poster as first set, kept apart in the image cache. */
val InProgressItem.customPosterUrl: String? get() = originalPoster
val NextUpItem.customPosterUrl: String? get() = originalPoster

/** Whether the home screen's watched marks (by content key) hold [item]'s title. */
val LocalWatchState = staticCompositionLocalOf<(String) -> Boolean> { { false } }

fun isItemWatched(isWatched: (String) -> Boolean, item: ContentItem): Boolean = when (item) {
    is InProgressItem -> isWatched(contentKey(item.progress.contentId, item.progress.contentType))
    is NextUpItem -> isWatched(contentKey(item.info.contentId, item.info.contentType))
}

/**
 * The status line of an in-progress card: time left ("1h 5m left", "12m left") when the duration
 * is known, else the percentage watched, else "Resume".
 */
fun formatProgressLabel(
    progress: WatchProgress,
    resumeLabel: String,
    percentWatchedLabel: String,
    hoursMinLeftLabel: String,
    minLeftLabel: String,
): String {
    if (progress.duration > 0L && progress.position > 0L) {
        val leftMinutes = ((progress.duration - progress.position).coerceAtLeast(0L) / 60_000L).toInt()
        if (leftMinutes >= 60) return String.format(hoursMinLeftLabel, leftMinutes / 60, leftMinutes % 60)
        if (leftMinutes > 0) return String.format(minLeftLabel, leftMinutes)
    }
    val percent = (progress.progressPercentage * 100f).toInt()
    return if (percent > 0) String.format(percentWatchedLabel, percent) else resumeLabel
}

/** One line of [text] in [style]; it scrolls (marquee) while [active]. */
@Composable
fun BadgeComposable(text: String, active: Boolean, style: TextStyle, color: Color) {
    Text(
        text = text,
        color = color,
        style = style,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = if (active) Modifier.basicMarquee() else Modifier
    )
}

/**
 * The long-press dialog's actions: start the item from the beginning (a next-up episode: play it),
 * details, watched toggle and remove; the first takes focus.
 */
@Composable
fun ContinueWatchingDialogActions(
    item: ContentItem,
    isWatched: Boolean,
    isActionEnabled: Boolean,
    focusRequester: FocusRequester,
    onDetails: () -> Unit,
    onAction: () -> Unit,
    onClick: () -> Unit,
    onRemove: () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.itemGap)) {
        Button(onClick = onClick, modifier = Modifier.focusRequester(focusRequester)) {
            Text(text = stringResource(if (item is InProgressItem) R.string.cw_action_start_from_beginning else R.string.cw_next_up))
        }
        Button(onClick = onDetails) {
            Text(text = stringResource(R.string.cw_action_go_to_details))
        }
        Button(onClick = onAction, enabled = isActionEnabled) {
            Text(
                text = stringResource(
                    if (isWatched) R.string.home_poster_dialog_mark_unwatched else R.string.home_poster_dialog_mark_watched
                )
            )
        }
        Button(onClick = onRemove) {
            Text(text = stringResource(R.string.cd_remove))
        }
    }
}

/** The artwork's place while there is no image: the card colour. */
@Composable
fun ContinueWatchingImagePlaceholder(modifier: Modifier?) {
    Box(modifier = (modifier ?: Modifier).fillMaxSize().background(LocalAppColors.current.cardBackground))
}

/** The new-episode marker in the artwork's corner. */
@Composable
fun ContinueWatchingCornerIndicator(modifier: Modifier) {
    Box(modifier = modifier.padding(6.dp).size(10.dp).background(LocalAppColors.current.accent, CircleShape))
}

/**
 * Scrolls a focused card of the row to [startOffsetPx] from the row's start edge (the screen
 * padding); a card wider than the room after that offset is left to [parent].
 */
class ContinueWatchingBringIntoViewSpec(
    private val parent: BringIntoViewSpec,
    private val isRtl: Boolean,
    private val startOffsetPx: Int,
) : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        if (size > containerSize - startOffsetPx) return parent.calculateScrollDistance(offset, size, containerSize)
        // In a right-to-left row the start edge is the container's right side.
        return if (isRtl) (offset + size) - (containerSize - startOffsetPx) else offset - startOffsetPx
    }
}
