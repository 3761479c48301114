/*
 * A CatalogItem subtype that carries one MetaTrailer; data-class equality compares that trailer.
 */
package app.ui.detail

import com.sysalin.tv.domain.model.MetaTrailer

data class OnSharedTrailerSelected(val trailer: MetaTrailer) : CatalogItem()
