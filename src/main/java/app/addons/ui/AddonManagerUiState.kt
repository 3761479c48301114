package app.addons.ui

import android.graphics.Bitmap
import com.sysalin.tv.domain.model.Addon

// ─── UI State ──────────────────────────────────────────────────

data class AddonManagerUiState(
    val isLoading: Boolean,
    val isInstalling: Boolean,
    val installUrl: String,
    val installedAddons: List<Addon>,
    val error: String?,
    val transientMessage: String?,
    val transientMessageIsError: Boolean,
    /** QR server mode */
    val isQrModeActive: Boolean,
    val qrCodeBitmap: Bitmap?,
    val serverUrl: String?,
    val pendingChange: PendingChangeInfo?,
)
