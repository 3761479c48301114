package app.sync

/** A change of a profile's credential stores, which the credentials sync sends on (CacheClearingCollector). */
class DetailsContent
