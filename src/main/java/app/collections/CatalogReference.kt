package app.collections

/**
 * One addon catalog the folder editor offers as a source: its content [type] ("movie",
 * "series" ...), the addon ([sourceName]) and catalog names, and the genres it takes —
 * [genreRequired] when the catalog only answers with a genre chosen, [genreOptions] the genres it
 * lists (empty: none).
 */
data class CatalogReference(
    val type: String,
    val sourceName: String,
    val catalogName: String,
    val genreRequired: Boolean = false,
    val genreOptions: List<String> = emptyList(),
) {
    /** The names under which the collection editor's source rows read them. */
    val name: String get() = catalogName
    val addonName: String get() = sourceName
}
