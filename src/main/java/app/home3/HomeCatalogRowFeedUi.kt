package app.home3

import com.sysalin.tv.domain.model.CatalogRow

/** A home catalog row as a catalog update hands it on ([CatalogUpdateResult]): the domain [CatalogRow], as [HeroCarouselRow] is. */
typealias HomeCatalogRowFeedUi = CatalogRow
