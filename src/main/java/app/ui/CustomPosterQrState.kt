/*
 * Immutable state with an active flag and an optional bitmap, URL and error, all empty by default.
 */
package app.ui

import android.graphics.Bitmap

data class CustomPosterQrState(
    val isActive: Boolean = false,
    val qrCodeBitmap: Bitmap? = null,
    val serverUrl: String? = null,
    val serverError: String? = null,
)
