package app.home3

import com.sysalin.tv.domain.model.CatalogRow

/** A loaded catalog row as the home rows' state holds it: the domain [CatalogRow] (its key is [CatalogRow.key]). */
typealias HeroCarouselRow = CatalogRow
