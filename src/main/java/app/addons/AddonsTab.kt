package app.addons

/** The tabs of the addons screen. */
enum class AddonsTab { Management, CatalogOrder }
