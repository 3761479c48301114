package search

import app.library2.LibraryHeaderSection

/** Recomposes LibraryHeaderSection with the arguments of the last pass. */
class SearchFieldRecompose(
    private val title: String,
    private val changed: Int,
    private val onClose: (String) -> Unit,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, ignored: Any?) {
        LibraryHeaderSection(title, onClose, composer as g1.n_2, changed or 1)
    }
}
