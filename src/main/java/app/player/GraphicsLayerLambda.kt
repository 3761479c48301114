/*
 * Applies the Number held in alpha to a receiver chosen by caseIndex: case 0 clips drawing to that
 * fraction of the width, the others pass the value or its complement to setters on v0_2.
 * alpha.value must be a Number or the cast throws.
 */
package app.player

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawTransform
import app.util.StringUtils
import d2.b1
import d2.v0_2
import g1.d3_2
import java.lang.Float.intBitsToFloat
import w2.l0_2

internal class GraphicsLayerLambda(
    private val alpha: d3_2<*>,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val receiver = p1 as l0_2

            val nativeCanvas: DrawScope = receiver.c
            val contentWidth: DrawScope = receiver.c

            // d() packs two floats into a Long, width in the high 32 bits and height in the low
            // 32; width 1000 with alpha 0.25 gives clipWidth 250, and zero or less draws nothing.
            val rawWidth = (nativeCanvas.d() shr 32).toInt()
            val canvasWidth = intBitsToFloat(rawWidth)

            val stateHolder = (alpha.value as Number).toFloat()
            val clipWidth = canvasWidth * stateHolder

            if (clipWidth > 0.0f) {
                val rawHeight = (contentWidth.d() and 0xFFFFFFFFL).toInt()
                val clipHeight = intBitsToFloat(rawHeight)

                val canvas = contentWidth.e
                val savedLayer = canvas.W()
                canvas.i().n()

                // receiver.a() runs inside the try so restoreCanvas always gets savedLayer back,
                // even if drawing throws.
                try {
                    val translator = canvas.b as DrawTransform
                    translator.p(0.0f, 0.0f, clipWidth, clipHeight, 1)
                    receiver.a()
                } finally {
                    StringUtils.restoreCanvas(canvas, savedLayer)
                }
            }

            Unit
        }

        1 -> {
            val sb = p1 as v0_2
            val alphaRaw = alpha.value as Number
            val alphaValue = alphaRaw.toFloat()
            sb.r(alphaValue)
            sb.t(alphaValue)
            sb.z(b1.b)
            Unit
        }

        2, 3, 4, 5 -> {
            val graphicsLayer = p1 as v0_2
            val stateHolder = alpha.value as Number
            graphicsLayer.b(stateHolder.toFloat())
            Unit
        }

        else -> {
            // Passes 1 to h and the complement of alpha to b, e.g. 0.3 gives 0.7.
            val countSummary = p1 as v0_2
            val channel = 1
            countSummary.h(channel)
            val float = (alpha.value as Number).toFloat()
            countSummary.b(1.0f - float)
            Unit
        }
    }
}
