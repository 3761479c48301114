package app.library2

/** Recomposes LibraryScreen with the arguments of the last pass (0: from the syncing view, 1: from the end). */
class LibraryScreenRecompose(
    private val viewModel: LibraryViewModel,
    private val alignEnd: Boolean,
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val onItemResolve: (Any?) -> Unit,
    private val changed: Int,
    private val id: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, ignored: Any?) {
        LibraryScreen(viewModel, alignEnd, onNavigateToDetail, onItemResolve, composer as g1.n_2, changed or 1)
    }
}

