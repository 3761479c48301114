/*
 * Wraps OnDemandImporter.progress as a no-argument function so it can be handed over as a
 * callback. It forwards the shared progress counter, repository, kind and source unchanged.
 */
package app.ondemand

import app.livetv2.PlaylistSource
import kotlin.jvm.internal.Ref

class ImportProgressAction(
    private val progressCounter: Ref.IntRef,
    private val repository: OnDemandImporter,
    private val kind: String,
    private val source: PlaylistSource
) : () -> Unit {
    override fun invoke() {
        OnDemandImporter.progress(
            progressCounter,
            repository,
            kind,
            source
        )
    }
}
