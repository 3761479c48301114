package app.home3

import com.sysalin.tv.domain.model.Collection

/** A collection row of the home list: the collection whose folders the row shows. */
data class CollectionRow(@JvmField val source: Collection) : CatalogPlaceholder() {
    /** The collection under the name the home rows read. */
    val collection: Collection get() = source
}
