package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.livetv2.TimelineSettings

/** The guide timeline's sizes and its segment block. */
object TimelineUi {
    /** [size] sp as the packed TextUnit long the compiled text call takes. */
    fun textSize(size: Float, composer: g1.n_2): Long = app.ui4.m0_2.R(0x100000000L, size)

    /** The width (dp) of the guide's label column: wider while segment times are shown beside the titles. */
    fun labelColumnWidth(settings: TimelineSettings): Float = if (settings.showTimes) 320f else 260f

    /**
     * The x offset (dp) of [time] in a row [width] dp wide showing [windowStart]..[windowEnd]; times outside the
     * window are held at its edges.
     */
    fun offsetFor(width: Float, windowStart: Long, windowEnd: Long, settings: TimelineSettings, time: Long): Float {
        val span = (windowEnd - windowStart).coerceAtLeast(1L)
        return width * ((time.coerceIn(windowStart, windowEnd) - windowStart).toFloat() / span)
    }

    /**
     * One block of the timeline, [left] dp from the row's start and [width] dp wide: its title ("‹ " first when it
     * began before the window, bold when [emphasized]), [shortLabel] and [timeRange] under it, a progress bar at
     * [cursorFraction], stripes when [striped], a dot when [preloaded], "↺" when [pastMarker] and a spinner while
     * [loading]. An edited block ([selected]) gets a thicker border.
     */
    fun segmentBlock(title: String, timeRange: String?, left: Float, width: Float, colors: SegmentColors,
                     selected: Boolean, cursorFraction: Float?, startsBeforeWindow: Boolean, emphasized: Boolean,
                     striped: Boolean, shortLabel: String?, preloaded: Boolean, pastMarker: Boolean, loading: Boolean,
                     composer: g1.n_2, changed: Int, changed1: Int) {
        invokeComposable({
            val shape = RoundedCornerShape(4.dp)
            var modifier: Modifier = Modifier.offset(x = left.dp).width(width.dp).fillMaxHeight()
                .padding(vertical = 3.dp).clip(shape).background(Color(colors.background))
                .border(if (selected) 2.dp else 1.dp, Color(colors.border), shape)
            if (striped) modifier = a2.j_2.e(modifier, com.sysalin.engine.ColorDraw(colors.border, 2))
            Box(modifier) {
                Column(Modifier.padding(horizontal = 12.dp)) {
                    val text = (if (startsBeforeWindow) "‹ " else "") + title + (if (shortLabel != null) "  $shortLabel" else "") +
                        (if (preloaded) " •" else "") + (if (pastMarker) " ↺" else "")
                    Text(text, color = Color(colors.content), fontSize = 14.sp,
                        fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal, maxLines = 1)
                    if (timeRange != null) Text(timeRange, color = Color(colors.content), fontSize = 12.sp, maxLines = 1)
                }
                if (cursorFraction != null) {
                    Box(Modifier.fillMaxWidth(cursorFraction).height(2.dp).background(Color(colors.border)))
                }
                if (loading) CircularProgressIndicator(Modifier.width(16.dp))
            }
        }, composer, changed)
    }
}
