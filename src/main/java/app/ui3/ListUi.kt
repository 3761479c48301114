package app.ui3

import androidx.compose.ui.unit.looseColor
import d2.a0_2
import g1.n_2
import w1.q_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The pieces the home screen's live row cards are drawn with (compiled form: composer passed). */
object ListUi {
    /** A card's colours: [content] for its text, [background] and [border]. */
    class RowColors(val content: Long, val background: Long, val border: Long)

    /** The card's colours: focused, the [accent] fills it; otherwise a faint white on the screen. */
    @JvmStatic
    fun rowColors(focused: Boolean, accent: Any, background: Long, composer: n_2?, changed: Int): RowColors {
        val accentColor = looseColor(accent)
        return if (focused) {
            RowColors(content = a0_2.d, background = accentColor, border = a0_2.d)
        } else {
            RowColors(
                content = a0_2.d,
                background = if (background != 0L) background else a0_2.b(a0_2.d, 0.08f),
                border = accentColor,
            )
        }
    }

    /** Corner radius of a card, in dp. */
    @JvmStatic
    fun cornerRadius(composer: n_2?): Float = 8f

    /** The channel's logo in a square of [size] dp; nothing when the channel has none. */
    @JvmStatic
    fun ChannelLogo(logo: String?, size: Float, modifier: q_2?, composer: n_2?, changed: Int) {
        if (logo.isNullOrBlank()) return
        val sized = androidx.compose.foundation.layout.b_2.q(modifier ?: w1.n_2.b, size)
        coil3.compose.AsyncImage(model = logo, contentDescription = null, modifier = sized)
    }

    /** One line of a card's text in [color] at [fontSize] (packed sp). */
    @JvmStatic
    fun RowText(
        text: String,
        modifier: q_2?,
        color: Any,
        fontSize: Long,
        fontWeight: Any?,
        overflow: Int,
        style: h3.t0_2?,
        focused: Boolean,
        composer: n_2?,
        changed: Int,
        default: Int,
    ) {
        x5.i2_2.b(text, modifier, looseColor(color), fontSize, null, fontWeight, 0L, null, 0L, overflow, false, 1, 1, null, style,
            composer as androidx.compose.runtime.internal.SlotComposer, changed, 0, 0)
    }

    /** A programme's start time as the clock shows it, 24-hour or with AM/PM. */
    @JvmStatic
    fun formatTime(time: Long, twentyFourHour: Boolean): String =
        SimpleDateFormat(if (twentyFourHour) "HH:mm" else "h:mm a", Locale.getDefault()).format(Date(time))

    /** What is left of a programme ending at [endTime] at [now]: "12 min left", or "1 h 5 min left". */
    @JvmStatic
    fun remainingText(endTime: Long, now: Long): String {
        val minutes = ((endTime - now).coerceAtLeast(0L) + 59_999L) / 60_000L
        return if (minutes >= 60) "${minutes / 60} h ${minutes % 60} min left" else "$minutes min left"
    }
}
