/*
 * Serializable profile entry; name and color have no defaults, so both are required when decoding.
 */
package app.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sysalin.tv.ui.screens.account.AccountViewModel.SyncOverviewResponse.ProfileInfo")
data class ProfileInfo(
    val name: String,
    val color: String
)
