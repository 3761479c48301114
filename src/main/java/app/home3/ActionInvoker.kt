package app.home3

// Mode 1 opens an item from its id, title and api type; every other mode submits a content request.
class ActionInvoker(
    private val viewModel: HomeViewModel,
    private val mode: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Each argument is cast without a check, so a wrong type throws ClassCastException. Only the
     * subtitle in mode 1, or season and episode otherwise, may be null.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (mode) {
            1 -> {
                val itemId = p1 as String
                val title = p2 as String
                val subtitle = p3 as String?
                val apiType = p4 as String
                openItemDetails(viewModel, itemId, title, subtitle, apiType, null)
            }
            else -> {
                val contentId = p1 as String
                val season = p2 as Int?
                val episode = p3 as Int?
                val autoPlay = p4 as Boolean
                viewModel.handleContentRequest(ContentRequest(contentId, season, episode, autoPlay))
            }
        }
        return Unit
    }
}
