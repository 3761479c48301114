package app.home3

/** Home event: the user reached the end of the loaded items of this catalog row; load its next page. */
data class CatalogKey(
    val catalogId: String,
    val addonId: String,
    val apiType: String,
) : HomeEvent()
