/*
 * Renders one entry of a schedule list by index. A day slot becomes a plain label. A program slot
 * becomes a 40dp rounded card with its start time and title, and, while the program is airing, a
 * LIVE badge and possibly a play icon. The list-wide inputs fixed at construction (current time,
 * selected index, readiness, clock format, channel keys) decide each row's colors and markers, so
 * rows reflect new values only through a new instance.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.design.sp
import app.design.tokens.AppColorsLocal
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import app.livetv2.LiveChannel

/**
 * Item content for the schedule list: either a day header or a program row.
 */
internal class ScheduleItemComposable(
    val slots: List<ContentSlot>,
    val currentTimeMs: Long,
    val selectedIndex: Int,
    val ready: Boolean,
    val use24HourFormat: Boolean,
    val selectedChannel: LiveChannel,
    val tvLocalSelectedChannelId: String,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within slots, or the list access throws.
        val slot = slots[index]

        when (slot) {
            is Day -> {
                val dayDateText = slot.label
                StyledText(
                    text = dayDateText,
                    modifier = Modifier.padding(start = 18.dp, top = 12.dp, bottom = 4.dp),
                    color = AppColorsLocal.current.secondary,
                    fontSize = 14.sp(),
                    fontWeight = l3.t_2.o
                )
            }

            is ShowKey -> {
                val program = slot.program
                val startMs = program.startMs
                val endMs = program.stopMs

                // Selection alone drives the background tint and the title marquee, while the
                // border-and-content palette also needs ready.
                val isSelected = selectedIndex == index
                val showSelectionHighlight = isSelected && ready

                val myBg = if (isSelected) {
                    d2.a0_2.b(
                        d2.a0_2.d, 0.08f
                    )
                } else {
                    d2.a0_2.k
                }

                // Programs already over (stop at or before now) use the text color, and upcoming
                // or airing ones use textMuted. For example, now 1000 with stop 1000 counts as
                // over.
                val titleColor =
                    if (endMs <= currentTimeMs) AppColorsLocal.current.text else AppColorsLocal.current.textMuted
                // The interval is half-open: a program is live from its start up to but not
                // including its stop, so back-to-back programs never both show as live.
                val isLive = currentTimeMs >= startMs && currentTimeMs < endMs
                val s = resolvePalette(
                    showSelectionHighlight, androidx.compose.ui.graphics.Color(myBg), titleColor
                )

                val cardShape = RoundedCornerShape(8.dp)
                // Outer padding comes before clip and background, so rows are separated by a 2dp
                // gap. The clip makes the rectangular background follow the rounded card shape,
                // and the inner 10dp padding keeps content off the border.
                val cardModifier = Modifier
                    .fillMaxWidth(1f)
                    .height(40.dp)
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .clip(cardShape)
                    .background(
                        color = s.background,
                        shape = RectangleShape
                    )
                    .border(
                        width = 2.dp,
                        color = s.border,
                        shape = cardShape
                    )
                    .padding(horizontal = 10.dp)

                Row(
                    modifier = cardModifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // A fixed 80dp time column keeps titles aligned across rows.
                    val timeText = formatTime(startMs, use24HourFormat)
                    StyledText(
                        text = timeText,
                        modifier = Modifier.width(80.dp),
                        color = s.content,
                        fontSize = 14.sp(),
                    )
                    val desc = program.title
                    // The title takes the remaining width and scrolls as a marquee only on the
                    // selected row.
                    StyledText(
                        text = desc,
                        modifier = Modifier.weight(1f),
                        color = s.content,
                        fontSize = 14.sp(),
                        marquee = isSelected,
                    )
                    // The play icon appears only on the airing program of the channel currently
                    // selected locally. It is white only when the row is selected, ready and on
                    // TV, and uses the secondary color otherwise.
                    if (isLive && tvLocalSelectedChannelId == selectedChannel.key) {
                        val showPlayButton =
                            isSelected && ready && LocalIsTv.current
                        Icon(
                            imageVector = Icons.Filled.PlayArrow,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = if (showPlayButton) androidx.compose.ui.graphics.Color.White else AppColorsLocal.current.secondary,
                        )
                    }
                    // The LIVE badge depends on airing time alone, not on the channel match above,
                    // and its border uses the content color at alpha 0.7.
                    if (isLive) {
                        Spacer(
                            modifier = Modifier.width(6.dp)
                        )
                        val liveBadgeShape = RoundedCornerShape(4.dp)
                        StyledText(
                            text = "LIVE",
                            modifier = Modifier
                                .border(
                                    width = 1.dp,
                                    color = s.content.copy(alpha = 0.7f),
                                    shape = liveBadgeShape
                                )
                                .padding(horizontal = 5.dp, vertical = 1.dp),
                            color = s.content,
                            fontSize = 10.sp(),
                            fontWeight = l3.t_2.p,
                        )
                    }
                }
            }
        }
    }

}
