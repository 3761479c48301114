package app.home3

/** The home row built from a collection ([ModernCollectionRowCacheEntry.mappedRow]); no file reads a member of it. */
class RowEntry
