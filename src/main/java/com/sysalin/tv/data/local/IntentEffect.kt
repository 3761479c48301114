package com.sysalin.tv.data.local

import android.content.Intent
import com.sysalin.tv.MainActivity

/**
 * Takes an intent the activity received while running (mode 21). The app's intents (the launcher's,
 * and the Watch Next entries, which carry the launcher's intent) only bring the app to the front, so
 * the intent is consumed here and the screen shown stays. Until a layout is chosen the intent waits.
 * Runs as the body of a LaunchedEffect keyed on the controller, the layout choice and the intent.
 */
class IntentEffect(
    val layoutChosen: Boolean,
    val activity: MainActivity,
    val navController: l5.n0_2,
    val intentState: g1.d3_2<*>,
    val continuation: Any?,
    val mode: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        intentState.value as Intent? ?: return Unit
        if (!layoutChosen) return Unit
        activity.pendingIntents.value = null
        return Unit
    }
}
