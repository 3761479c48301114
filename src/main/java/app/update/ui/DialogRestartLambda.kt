/*
 * Re-invokes UnknownSourcesDialog with the same two callbacks each time the composer restarts it.
 */
package app.update.ui

import g1.h_2
import g1.n_2

/** Restart lambda of [UnknownSourcesDialog] (kind 0). */
class DialogRestartLambda(
    private val changed: Int,
    @Suppress("unused") private val kind: Int,
    private val onOpenSettings: () -> Unit,
    private val onDismiss: () -> Unit,
) : Function2<n_2, Int, Unit> {
    /**
     * The lowest bit is set in changed before it goes to h_2.M.
     */
    override fun invoke(composer: n_2, ignored: Int) = UnknownSourcesDialog(onOpenSettings, onDismiss, composer, h_2.M(changed or 1))
}
