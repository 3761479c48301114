package qrcode

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The config servers' QR codes: a square bitmap with dark modules on a white quiet zone. */
@RunWith(RobolectricTestRunner::class)
class QrCodeGeneratorTest {
    @Test
    fun drawsASquareCodeWithAWhiteMargin() {
        val bitmap = QrCodeGenerator.generate(256, 4, "http://127.0.0.1:8090")
        assertEquals(256, bitmap.width)
        assertEquals(256, bitmap.height)
        assertEquals(0xFFFFFFFF.toInt(), bitmap.getPixel(0, 0))
        val dark = (0 until 256).count { bitmap.getPixel(it, 128) == 0xFF000000.toInt() }
        assertTrue(dark in 1..255)
    }
}
