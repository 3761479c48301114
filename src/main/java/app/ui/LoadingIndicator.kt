package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.theme.LocalAppColors

/**
 * The live TV settings screen's helpers under the name its sections call: which sections are
 * open, the small headings between rows, the hour and minute labels, and the pick-one dialog.
 */
object LoadingIndicator {
    /** The loading status and label lines (compiled form, UiContentLambda2 kinds 9 and 10): the text. */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun StatusText(changed: Int, composer: g1.n_2?, label: String?) =
        invokeComposable({ Text(label.orEmpty()) }, composer as Composer, changed)

    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun LabelText(changed: Int, composer: g1.n_2?, label: String?) =
        invokeComposable({ Text(label.orEmpty()) }, composer as Composer, changed)

    /** Opens the section [key] when it is closed and closes it when open (several may be open). */
    @JvmStatic
    fun selectTab(state: MutableState<Set<String>>, key: String) {
        state.value = if (key in state.value) state.value - key else state.value + key
    }

    /** The same as [selectTab], under the name the other sections' actions call. */
    @JvmStatic
    fun setSection(state: MutableState<Set<String>>, key: String) = selectTab(state, key)

    /**
     * A live TV settings section that opens and closes (SupportItemContent's Reminders and Help), as compiled
     * callers call it: [CollapsibleSettingsSection] with the title, subtitle and, while [expanded], [content].
     */
    @JvmStatic
    fun show(
        title: String, subtitle: String, icon: Any?, expanded: Boolean, onToggle: () -> Unit, extra: Any?,
        content: q1.s_2, composer: g1.n_2, changed: Int, default: Int,
    ) = CollapsibleSettingsSection(
        title, subtitle, expanded, onToggle, androidx.compose.ui.Modifier, icon as? androidx.compose.ui.graphics.vector.ImageVector,
        null, extra, content, composer, changed,
    )

    /** A heading over a group of rows, as compiled callers call it. */
    @JvmStatic
    fun sectionHeader(changed: Int, composer: Composer, title: String) {
        invokeComposable({
            Text(text = title, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.labelLarge)
        }, composer, changed)
    }

    /** Hours as shown: "1 hour", "12 hours", whole days as "1 day" or "3 days". */
    @JvmStatic
    fun formatHours(hours: Int): String = when {
        hours >= 24 && hours % 24 == 0 -> if (hours == 24) "1 day" else "${hours / 24} days"
        hours == 1 -> "1 hour"
        else -> "$hours hours"
    }

    /** A guide shift in minutes as shown: "Off", or signed, like "+30 min", "−1 h" or "+1 h 30 min". */
    @JvmStatic
    fun formatMinutes(minutes: Int): String {
        if (minutes == 0) return "Off"
        val sign = if (minutes > 0) "+" else "\u2212"
        val abs = Math.abs(minutes)
        val h = abs / 60
        val m = abs % 60
        return sign + when {
            h == 0 -> "$m min"
            m == 0 -> "$h h"
            else -> "$h h $m min"
        }
    }

    /** A dialog titled [title] with one row per item (label and its action); [onDismiss] on Back. */
    @JvmStatic
    fun choiceDialog(title: String, items: List<Pair<String, () -> Unit>>, onDismiss: () -> Unit, composer: Composer, changed: Int) {
        invokeComposable({
            Dialog(onDismissRequest = onDismiss) {
                Column {
                    Text(text = title, style = MaterialTheme.typography.titleMedium)
                    for ((label, onPick) in items) SettingsClickableItem(title = label, subtitle = null, onClick = onPick)
                }
            }
        }, composer, changed)
    }
}
