package app.ui.detail

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The detail pages' shared pieces. */
object DetailsContent {

    /**
     * The main action button: [label]; a click runs [onClick] unless [isLoading]; [onLongClick],
     * when given, is the second action (a long press). Focus goes to [focusRequester] each time
     * [focusKey] changes. [icon] keeps the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun PrimaryActionButton(
        label: String, isLoading: Boolean, onClick: Function0<*>, modifier: w1.q_2?, onLongClick: Function0<*>?,
        focusRequester: b2.z_2?, focusKey: Int, icon: Any?, composer: g1.n_2, changed: Int, default: Int,
    ) {
        val loading = if (default and 2 != 0) false else isLoading
        composer.startRestartGroup(0x2f6c1b4e)
        invokeComposable({
            val base = (modifier ?: Modifier) as Modifier
            Button(
                onClick = { if (!loading) onClick.invoke() },
                modifier = if (focusRequester == null) base else base.focusRequester(focusRequester),
                onLongClick = onLongClick?.let { action -> { action.invoke(); Unit } },
            ) { Text(label) }
            LaunchedEffect(focusKey) { focusRequester?.requestFocus() }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            DetailsPlaybackAction(
                label, isLoading, onClick as Function0<Unit>, modifier, onLongClick as Function0<Unit>?, focusRequester,
                focusKey, icon as Function0<Unit>?, changed, default,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
