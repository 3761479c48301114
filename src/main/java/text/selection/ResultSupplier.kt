package text.selection

import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.geometry.Size
import geometry.SizeCalculator
import ui.style.ShaderSpan

/**
 * A side effect over [owner], picked by [variant]. Variant 9: the dialog window the content sits in
 * (null when it is in none) takes the whole screen, so the content's full-size column fills it.
 * Variant 1: the shader of a [ShaderSpan]'s brush at the span's size (none while the size is
 * unspecified or empty).
 */
class ResultSupplier(val owner: Any?, val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        if (variant == 1) {
            val span = owner as ShaderSpan
            val packed = (span.size.getValue() as SizeCalculator).packedValue
            if (packed == 0x7FC000007FC00000L) return null
            val size = Size(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
            return if (size.width <= 0f || size.height <= 0f) null else span.brush.createShader(size)
        }
        (owner as Window?)?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return Unit
    }
}
