package app.collections

/**
 * An installed addon's catalog the folder editor offers as a source, with its "genre" extra:
 * [genreRequired] when the catalog answers only with a genre chosen, [genreOptions] the genres it lists.
 */
data class CatalogOption(
    val addonId: String,
    val catalogId: String,
    val type: String,
    val name: String,
    val addonName: String,
    val genreRequired: Boolean = false,
    val genreOptions: List<String> = emptyList(),
)
