package app.util

import android.graphics.Bitmap
import qrcode.QrCodeGenerator

/** The QR code bitmaps of the sign-in dialogs, under the name they call (drawn by [QrCodeGenerator]). */
object QrCodeHelper {
    @JvmStatic
    fun generateQrCode(size: Int, margin: Int, content: String): Bitmap = QrCodeGenerator.generate(size, margin, content)
}
