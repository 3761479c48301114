package navigation

/** The library's item options overlay opens an item's detail page (5): id, type and addon. */
class NavigationActions(
    private val id: Int,
    private val onNavigateToDetail: (String, String, String?) -> Unit,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(itemId: Any?, type: Any?, addonBaseUrl: Any?) {
        onNavigateToDetail(itemId as String, type as String, addonBaseUrl as String?)
    }
}
