package app.alignment

/** One member of a candidate group (its representative is one too): its subtitle as parsed. */
class CatalogDetailResolver(val parsed: Track)
