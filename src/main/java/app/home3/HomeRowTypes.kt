package app.home3

/** A row of the home screen: the hero carousel ([HeroRow]) or a catalog row. */
sealed class HomeRow

/** An entry of the home catalog grid: an item ([Content]) or a catalog divider. */
sealed class GridItem

/** An entry of a home grid row: a catalog divider ([SectionDivider]) or an item. */
sealed class ContentBase

/** A user action on the home screen that the home model handles. */
sealed class HomeEvent

/** A catalog row of the home list, loaded ([CatalogRowEntry]) or still loading. */
sealed class CatalogPlaceholder
