/*
 * Wraps a catalog background item as a card background, and its string form names the wrapped
 * item.
 */
package app.profile

import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem

data class CatalogBackground(
    val background: ProfileBackgroundCatalogItem,
) : CardBackground {
    override fun toString(): String = "Catalog(background=$background)"
}
