package recording

import android.os.Process
import android.widget.Toast
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AuthState

/**
 * The activity's actions of the root UI, by mode:
 * - 5, setup: the first-run setup is left for the app (profiles count as loaded); the startup sync
 *   runs for a signed-in account.
 * - 6, exit: with exit confirmation on (first state), the first press only marks it pending (second
 *   state) and shows a toast; a second press while pending, or any press with confirmation off,
 *   closes the app.
 */
class ActivityStateAction(
    val activity: MainActivity,
    val first: g1.d3_2<*>,
    val second: g1.i1_2<Boolean>,
    val mode: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            5 -> {
                (first as g1.i1_2<Boolean>).value = false
                second.value = true
                if (activity.authManager.authState.value is AuthState.FullAccount) {
                    app.sync.SyncController.start(activity.startupSyncService)
                }
            }
            else -> {
                val confirmExit = first.value as Boolean
                if (confirmExit && !second.value) {
                    second.value = true
                    Toast.makeText(activity, activity.getString(com.sysalin.livetv.R.string.confirm_exit_toast), Toast.LENGTH_SHORT).show()
                } else {
                    activity.finishAffinity()
                    activity.finishAndRemoveTask()
                    if (confirmExit) {
                        Process.killProcess(Process.myPid())
                    }
                }
            }
        }
    }
}
