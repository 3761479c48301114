/*
 * Mode 0 finishes the activity; any other mode launches SuspendTask2, built with 20 and the
 * activity, in the activity's lifecycleScope.
 */
package app.sidebar

import androidx.lifecycle.lifecycleScope
import app.player.SuspendTask2
import com.sysalin.tv.MainActivity
import kotlinx.coroutines.launch

class MainActivityAction(val activity: MainActivity, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.lifecycleScope.launch { SuspendTask2(20, activity, null)(this) }
            }
        }
    }
}
