package details

/** One entry of a detail page list (LambdaDispatcher kind 10). */
data class DetailEntry(val title: String)
