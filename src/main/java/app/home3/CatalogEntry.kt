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
    override fun toString(): String =
        "Catalog(focusKey=$focusKey, itemId=$itemId, itemType=$itemType, addonBaseUrl=$addonBaseUrl, " +
            "trailerTitle=$trailerTitle, trailerReleaseInfo=$trailerReleaseInfo, trailerApiType=$trailerApiType)"
}
