package app.home3

import app.focus.FocusTarget

data class CatalogEntry(
    val focusKey: String,
    val itemId: String,
    val itemType: String,
    val addonBaseUrl: String,
    val trailerTitle: String,
    val trailerReleaseInfo: String?,
    val trailerApiType: String
) : FocusTarget() {
    /**
     * Replaces the generated data-class text so log output starts with "Catalog(" instead of the
     * class name.
     */
    /** The item's id, type and title under the names the card click handler reads. */
    val id: String get() = itemId
    val type: String get() = itemType
    val name: String get() = trailerTitle

    override fun toString(): String =
        "Catalog(focusKey=$focusKey, itemId=$itemId, itemType=$itemType, addonBaseUrl=$addonBaseUrl, " +
            "trailerTitle=$trailerTitle, trailerReleaseInfo=$trailerReleaseInfo, trailerApiType=$trailerApiType)"
}
