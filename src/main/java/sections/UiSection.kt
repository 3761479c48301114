package sections

/** A section a selection screen heads (LambdaDispatcher kind 21). */
data class UiSection(val title: String)
