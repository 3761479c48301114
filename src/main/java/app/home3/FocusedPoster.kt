package app.home3

import com.sysalin.tv.domain.model.MetaPreview

/**
 * A poster of a home catalog row as a screen keeps it (its focus target): the item, its catalog
 * and the addon it came from. The empty one (no poster) is where a tab's focus starts.
 */
data class FocusedPoster(
    val preview: MetaPreview? = null,
    val addonBaseUrl: String? = null,
    val catalogId: String? = null,
    val catalogName: String? = null,
    val addonId: String? = null,
) {
    /** The poster's item, under the name the first-commit click handlers read it by. */
    val item: MetaPreview get() = preview!!
}
