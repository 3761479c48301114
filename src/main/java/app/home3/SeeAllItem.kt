package app.home3

/** A home row's "see all" entry: the catalog's id and name and the addon it comes from. */
class SeeAllItem(
    val catalogId: String,
    val catalogName: String,
    val addonId: String,
    val type: String = "",
    val source: String = "",
) : ContentBase()
