package app.continuation

/** What a focusable detail (ContentWrapper 4) is shown for; no file reads a member of it. */
class CatalogDescriptorSource
