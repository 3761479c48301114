package app.ui4

/** HomeSectionContent's name for the card style it hands ContinueWatchingRowContent. */
typealias SectionHeaderState = PosterCardStyle
