package browse

/** A browse row's items (BackgroundTask2 kind 13 moves to the next). */
data class RowState(val items: List<Any?> = emptyList())
