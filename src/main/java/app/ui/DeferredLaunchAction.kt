/*
 * Acts as a no-argument callback that, unless skipLaunch is set, starts a DeferredLaunchTask in
 * the given coroutine scope. The context, the text and the five mutable states are passed to the
 * task as they are.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0

class DeferredLaunchAction(
    private val skipLaunch: Boolean,
    private val scope: CoroutineScope,
    private val context: Context,
    private val text: String,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val fifthState: MutableState<*>,
) : Function0<Unit> {

    override fun invoke() {
        if (!skipLaunch) {
            // Each call launches a fresh coroutine, so repeated calls can have several tasks
            // running in the scope at once.
            scope.launch(
                block = DeferredLaunchTask(context, text, firstState, secondState, thirdState, fourthState, fifthState)
            )
        }
    }
}
