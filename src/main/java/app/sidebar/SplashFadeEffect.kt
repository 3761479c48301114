package app.sidebar

import kotlin.jvm.internal.Ref
import startup.StartupScreen

/**
 * Once the splash has faded out over a real screen, the main UI counts as visible and ready (the
 * sidebar and home may take focus). Runs as the body of a LaunchedEffect keyed on the splash alpha
 * and the screen.
 */
class SplashFadeEffect(
    val alpha: Float,
    val screenRef: Ref.ObjectRef<StartupScreen>,
    val mainVisible: g1.i1_2<Boolean>,
    val readyState: g1.i1_2<Boolean>,
    val homeReady: g1.i1_2<Boolean>,
    val sidebarReady: g1.i1_2<Boolean>,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        if (alpha <= 0.0f && screenRef.element != StartupScreen.Loading) {
            mainVisible.value = true
            readyState.value = true
            homeReady.value = true
            sidebarReady.value = true
        }
        return Unit
    }
}
