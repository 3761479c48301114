/*
 * Lays out a profile's background choices inside a flow row: a normal tile, then a custom tile
 * only when a non-blank custom URL exists, then one tile per catalog item in list order, each with
 * its own preview. Which tile is highlighted depends on selectedId and selectedUrl together, and
 * each click goes straight to the matching callback.
 */
package app.ui4

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem

internal class BackgroundPickerContent(
    private val selectedId: String?,
    private val selectedUrl: String?,
    private val onNormalClick: () -> Unit,
    private val customUrl: String?,
    private val items: List<ProfileBackgroundCatalogItem>,
    private val seed: Long,
    private val onCustomClick: () -> Unit,
    private val onItemClick: (ProfileBackgroundCatalogItem) -> Unit
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowContent(
        scope: FlowRowScope
    ) {
        ProfileTabItem(
            label = stringResource(R.string.profile_background_normal),
            isSelected = selectedId == null && selectedUrl == null,
            onClick = onNormalClick
        ) {
            NormalBackgroundPreview(seed)
        }
        // A blank custom URL counts as no custom background
        val safeCustomUrl = customUrl?.takeIf { it.isNotBlank() }
        if (safeCustomUrl != null) {
            ProfileTabItem(
                label = stringResource(R.string.profile_background_custom),
                isSelected = selectedId == null && safeCustomUrl == selectedUrl,
                onClick = onCustomClick
            ) {
                CustomBackgroundPreview(safeCustomUrl)
            }
        }
        for (item in items) {
            ProfileTabItem(
                label = item.displayName,
                isSelected = selectedUrl == null && item.id == selectedId,
                onClick = {
                    onItemClick(item)
                }
            ) {
                CatalogBackgroundPreview(item)
            }
        }
    }
}
