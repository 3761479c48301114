/*
 * Loads and preloads a profile background only when the selection is a catalog entry and the
 * source's master flag is true; other selections do nothing.
 */
package app.profile

import com.sysalin.tv.domain.model.ProfileBackgroundSelection

internal class ProfileBackgroundPreloadJob(
    val selection: ProfileBackgroundSelection,
    val viewModel: AvatarSource,
) {
    fun run() {
        val catalogSelection = selection as? ProfileBackgroundSelection.Catalog
        val backgroundId = if (catalogSelection != null) {
            catalogSelection.id
        } else {
            null
        }
        if (backgroundId != null) {
            // The flag's value must be a Boolean or this cast throws.
            val masterEnabled = viewModel.masterEnabled.value as Boolean
            if (masterEnabled) {
                viewModel.backgroundLoader.loadSelectedAndPreload(backgroundId)
            }
        }
    }
}
