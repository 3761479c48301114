package app.account

import android.graphics.Bitmap
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LinkedDevice

/**
 * State rendered by the account screen, including the QR login flow.
 */
data class AccountUiState(
    val authState: AuthState,
    val isLoading: Boolean,
    val isStatsLoading: Boolean,
    val error: String?,
    val generatedSyncCode: String? = null,
    val syncClaimSuccess: Boolean = false,
    val linkedDevices: List<LinkedDevice>,
    val effectiveOwnerId: String?,
    val connectedStats: AccountStats?,
    val syncOverview: CollectionsUiState?,
    val isSyncOverviewLoading: Boolean,
    val qrLoginCode: String?,
    val qrLoginUserCode: String?,
    val qrLoginUrl: String?,
    val qrLoginVerificationUri: String?,
    val qrLoginNonce: String?,
    val qrLoginBitmap: Bitmap?,
    val qrLoginStatus: String?,
    val qrLoginExpiresAtMillis: Long?,
    val qrLoginPollIntervalSeconds: Int
)
