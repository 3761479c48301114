/*
 * VOD category filter keyed by the category's own key; playlistName may be null.
 */
package app.ondemand

internal data class CategoryKey(val category: VodCategory, val playlistName: String?): VodFilter {
    override val key: String get() = category.key()

    override fun toString(): String = "Category(category=$category, playlistName=$playlistName)"
}
