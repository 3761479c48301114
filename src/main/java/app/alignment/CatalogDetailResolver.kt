package app.alignment

/** One member of a candidate group (its representative is one too); no file reads a member of it. */
class CatalogDetailResolver
