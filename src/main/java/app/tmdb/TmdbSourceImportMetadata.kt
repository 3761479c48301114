/*
 * Holds the optional title and cover image URL used when importing a source.
 */
package app.tmdb

data class TmdbSourceImportMetadata(
    val title: String?,
    val coverImageUrl: String?,
)
