package ixrivo

/** The Ixrivo continue-watching source: a refresh syncs its [source]. */
class ContinuationSource(val source: CatalogSource)
