package app.player

import app.livetv.util.AppHelpers
import app.livetv2.Reminder
import catalog.sync.worker.DiscoverOption
import kotlinx.coroutines.CoroutineScope

/** Kind 4: the reminder dialog's Watch (AppHelpers.watchReminder: the dialog closes and live TV opens on the channel). */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class ComposeActionLambda(
    kind: Int, private val state: g1.i1_2<*>, private val option: DiscoverOption, private val navController: l5.y_2?,
    private val reminder: Reminder, private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() = AppHelpers.watchReminder(scope, state as androidx.compose.runtime.MutableState<Reminder?>, option, navController, reminder)
}
