package app.ui

import androidx.compose.runtime.internal.invokeComposable
import app.livetv2.LiveUserState
import app.livetv2.Reminder
import java.text.DateFormat
import java.util.Date

/**
 * The live TV settings' Reminders section body: one row per reminder (programme title; channel and start time).
 * Pick: a click puts the reminder into [cardState], the card the section shows. The kind keeps the form of the call.
 */
class ReminderContent(
    @JvmField val upcomingState: g1.d3_2<LiveUserState>,
    @JvmField val cardState: g1.i1_2<Any?>,
    @JvmField val kind: Int,
) : Function3<Any?, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        invokeComposable({
            for (reminder: Reminder in upcomingState.value.reminders) {
                SettingsClickableItem(
                    title = reminder.title,
                    subtitle = reminder.channelName + " \u00b7 " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(reminder.startMs)),
                    onClick = { cardState.value = reminder },
                )
            }
        }, composer, changed)
    }
}
