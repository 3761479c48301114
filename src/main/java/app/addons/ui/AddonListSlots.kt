package app.addons.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** The addon manager list's fixed items. */
object AddonListSlots {
    /** While the phone mode runs: the scan instruction in place of the install field. */
    @JvmField val setupNotice: @Composable LazyItemScope.() -> Unit = { Text(stringResource(R.string.addon_qr_addons_only_scan_instruction)) }

    /** No addon installed (the first commit's empty item). */
    @JvmField val emptyNotice: @Composable LazyItemScope.() -> Unit = addonEmptyItem
}
