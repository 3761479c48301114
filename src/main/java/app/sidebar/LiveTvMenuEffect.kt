package app.sidebar

/**
 * Keeps the sidebar's live TV group open while a live TV route is shown, and closes it (with its
 * focus) once the sidebar collapses elsewhere. Runs as the body of a LaunchedEffect keyed on the
 * sidebar's expansion and on being on a live TV route.
 */
class LiveTvMenuEffect(
    val sidebarExpanded: Boolean,
    val onLiveTvRoute: Boolean,
    val menuFocused: g1.i1_2<Boolean>,
    val menuExpanded: g1.i1_2<Boolean>,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        if (onLiveTvRoute) {
            menuExpanded.value = true
        } else if (!sidebarExpanded) {
            menuExpanded.value = false
            menuFocused.value = false
        }
        return Unit
    }
}
