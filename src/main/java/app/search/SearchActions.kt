package app.search

/** The search error's retry (kind 2): submits the search again. */
class SearchActions(private val viewModel: SearchViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.handleEvent(SubmitSearch)
}
