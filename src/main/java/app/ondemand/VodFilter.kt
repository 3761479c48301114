package app.ondemand

/** A filter of the on-demand screen (a category or a genre); [key] identifies it. */
internal interface VodFilter {
    val key: String
}
