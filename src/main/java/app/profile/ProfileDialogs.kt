/*
 * Runs the copy-setup dialog inside a restart group, casting the untyped profile list and confirm
 * callback to their typed forms, and registers a restart lambda so the group can recompose with
 * the same arguments.
 */
package app.profile

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import com.sysalin.tv.domain.model.UserProfile

/** The copy-setup dialog ([ProfileSetupDialog]) in compiled form; restart lambda [ComposeLambda] variant 1. */
object ProfileDialogs {
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ProfileSetupDialog(
        profiles: List<*>, defaultTargetId: Int?, enabled: Boolean, onDismiss: Function0<*>, onConfirm: Function2<*, *, *>,
        composer: g1.n_2, changed: Int,
    ) {
        // This group must close with the endRestartGroup call below, after the dialog is composed.
        composer.startRestartGroup(0x6a41c0d2)
        invokeComposable({
            ProfileSetupDialog(profiles as List<UserProfile>, defaultTargetId, enabled, { onDismiss.invoke() },
                onConfirm as (Int?, Boolean) -> Unit)
        }, composer, changed)
        // When a scope comes back, it gets a ComposeLambda (variant 1) holding every argument and
        // the changed flags.
        composer.endRestartGroup()?.updateScope(
            ComposeLambda(profiles, defaultTargetId, enabled, onDismiss, onConfirm, changed, 1) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
