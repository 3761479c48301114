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

/**
 * The list editor's field changes as function references: 0 the description, 1 the privacy (its
 * api value or name).
 */
class ListEditorActionRef(
    viewModel: LibraryViewModel,
    private val id: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1, viewModel, LibraryViewModel::class.java,
    if (id == 0) "onListDescriptionChange" else "onListPrivacyChange",
    if (id == 0) "onListDescriptionChange(Ljava/lang/String;)V" else "onListPrivacyChange(Ljava/lang/String;)V", 0
), Function1<String, Any?> {
    override fun invoke(value: String): Any? {
        val viewModel = boundReceiver as LibraryViewModel
        if (id == 0) viewModel.onListDescriptionChange(value) else viewModel.onListPrivacyChange(value)
        return Unit
    }
}
