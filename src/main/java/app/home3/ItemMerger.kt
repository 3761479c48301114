package app.home3

/** The modern home's presentation of a catalog flow state (PlayerTaskLambda kind 15; [HomeCatalogPagination]). */
object ItemMerger {
    /**
     * [state]'s leading items as the continue-watching row, then its catalog rows; with a [limit], only the first
     * [limit] rows that have items (the first partial state).
     */
    @JvmStatic
    fun merge(
        state: CatalogFlowState,
        @Suppress("UNUSED_PARAMETER") service: Any?,
        @Suppress("UNUSED_PARAMETER") strings: Any?,
        limit: Int?,
    ): ModernHomePresentationState {
        val rows = if (limit == null) state.catalogRows else state.catalogRows.filter { it.items.isNotEmpty() }.take(limit)
        return modernHomePresentationState(HomeUiState(continueWatchingItems = state.leadingItems), rows)
    }
}

/** The first partial home state: the first [limit] catalog rows with items (CatalogStateRefresher). */
fun HomeCatalogPagination(state: CatalogFlowState, vm: HomeViewModel, limit: Int): ModernHomePresentationState =
    ItemMerger.merge(state, vm.service, vm.localizedStrings, limit)
