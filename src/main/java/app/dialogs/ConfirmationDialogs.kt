/*
 * Wraps the removal confirmation dialog in a restart group, so the dialog can be composed again
 * with the same arguments after the state it reads changes.
 */
package app.dialogs

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import app.library.ListSource
import app.ui.library.RemovalConfirmation

/** The removal confirmation ([RemovalConfirmation]) in compiled form; restart lambda app.profile.ComposeLambda variant 13. */
object ConfirmationDialogs {
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun RemovalConfirmation(
        itemTitle: String, confirmations: List<*>, pending: Boolean, onConfirm: Function0<*>, onDismiss: Function0<*>,
        composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x6a41c0d1)
        invokeComposable({
            RemovalConfirmation(itemTitle, confirmations as List<ListSource>, pending, { onConfirm.invoke() }, { onDismiss.invoke() })
        }, composer, changed)
        // endRestartGroup gives null when the group needs no restart; otherwise a ComposeLambda
        // holding every argument becomes its recompose scope.
        composer.endRestartGroup()?.updateScope(
            app.profile.ComposeLambda(itemTitle, confirmations, pending, onConfirm, onDismiss, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
