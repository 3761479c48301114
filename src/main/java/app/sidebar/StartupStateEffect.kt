package app.sidebar

import kotlin.jvm.internal.Ref
import startup.StartupScreen
import startup.StartupTracker

/** Reports the startup screen this pass chose to the tracker. Runs as the body of a LaunchedEffect. */
class StartupStateEffect(
    val screenRef: Ref.ObjectRef<StartupScreen>,
    val tracker: StartupTracker,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        tracker.report(screenRef.element)
        return Unit
    }
}
