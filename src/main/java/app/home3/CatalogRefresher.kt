package app.home3

/**
 * Reloads the home catalogs. [reason] says why: 1 after the catalog search query changed
 * ([CatalogQueryCollector]), 2 when home returns after a while with catalogs loaded. Either way a new
 * load session starts ([HomeViewModel.refreshHome]); rows already shown stay until their catalog answers.
 */
object CatalogRefresher {
    @Suppress("UNUSED_PARAMETER")
    fun refresh(viewModel: HomeViewModel, reason: Int) {
        viewModel.refreshHome()
    }
}
