package app.account

import android.graphics.Bitmap
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LinkedDevice

/**
 * State rendered by the account screen, including the QR login flow.
 */
data class AccountUiState(
    @JvmField val authState: AuthState,
    @JvmField val isLoading: Boolean,
    @JvmField val isStatsLoading: Boolean,
    @JvmField val error: String?,
    @JvmField val generatedSyncCode: String? = null,
    @JvmField val syncClaimSuccess: Boolean = false,
    @JvmField val linkedDevices: List<LinkedDevice>,
    @JvmField val effectiveOwnerId: String?,
    @JvmField val connectedStats: AccountStats?,
    @JvmField val syncOverview: CollectionsUiState?,
    @JvmField val isSyncOverviewLoading: Boolean,
    @JvmField val qrLoginCode: String?,
    @JvmField val qrLoginUserCode: String?,
    @JvmField val qrLoginUrl: String?,
    @JvmField val qrLoginVerificationUri: String?,
    @JvmField val qrLoginNonce: String?,
    @JvmField val qrLoginBitmap: Bitmap?,
    @JvmField val qrLoginStatus: String?,
    @JvmField val qrLoginExpiresAtMillis: Long?,
    @JvmField val qrLoginPollIntervalSeconds: Int
)
