/*
 * Acts as a one-argument function whose branch is fixed by kind when it is built; each call casts
 * the argument to the type that branch expects, so a wrong or null argument throws a cast
 * exception. Kinds 0, 1, 4, 5 and 6 compute against time: an elapsed value, a quotient as text,
 * and three Boolean tests suited to filtering map entries or timed items. Kinds 2 and 3 use time
 * as a colour value, and kind 7 or any other value hands the scope and time to the backdrop
 * gradient. Kind 3 works out a whole card layout from the canvas size and draws it under a clip
 * whose restore call sits in a finally block.
 */
package com.sysalin.engine

import androidx.compose.ui.draw.CacheDrawScope
import app.coroutines.CanvasTranslator
import gradient.GradientBuilder
import graphics.ColorUtils
import graphics.Paint2
import graphics.PaintFactory
import home.Backdrop
import io.sentry.internal.debugmeta.c_2
import app.playback2.CacheRecord
import app.playback2.TimedEntry
import app.util.StringUtils
import app.support.AppUtils
import app.ui3.StripeBackgroundDraw
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Shared single-argument function whose behaviour is selected by [kind].
 * Offsets and sizes passed to the drawing calls are two float bit patterns packed into one Long.
 */
class EngineFunction(
    val time: Long,
    val kind: Int
) : Function1<Any?, Any?> {

    // Overload that selects the cache-expiry check (kind 5).
    constructor(time: Long, marker: c_2) : this(time, 5)

    /**
     * The return type depends on the branch: Boolean for 4 to 6, String for 1, Unit for 3, 7 and
     * others.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> SysalinEngine.elapsedSince(time, p as Long)
        1 -> {
            // The captured group becomes a divisor of at least 1, so division by zero cannot
            // happen. For example, time 10000 with "250" gives "40", while "0" or non-numeric text
            // falls back to 1 and gives "10000".
            val length = (p as MatchResult).groupValues[1].toLongOrNull()?.coerceAtLeast(1L) ?: 1L
            (time / length).toString()
        }
        2 -> {
            p as CacheDrawScope
            // Stripe width scales with screen density and the gap is twice it. At density 2.0 this
            // gives stripe 20 and gap 40.
            val stripe = p.density * 10
            val gap = stripe + stripe
            p.drawBehind(StripeBackgroundDraw(stripe, gap, androidx.compose.ui.graphics.Color(time)))
        }
        3 -> {
            // Placeholder card: a clipped rounded banner with a thumbnail block and text lines.
            val drawScope = p as DrawScope
            val canvasWidth = drawScope.d()
            // The packed size holds the width's float bits in the high 32 bits and the height's in
            // the low 32 bits. Every packed offset, size and radius below is built the same way.
            val width = Float.fromBits((canvasWidth shr 32).toInt())
            val height = Float.fromBits((canvasWidth and 0xFFFFFFFFL).toInt())
            // The banner is as wide as 92% of the width allows, capped at twice the height (0.8 ×
            // 2.5), with height 40% of its width. For a 1000×400 canvas: min(920, 800) = 800 wide
            // and 320 high, centred at left 100 and top 40, with corner 20.
            val bannerWidth = minOf(0.92f * width, 0.8f * height * 2.5f)
            val bannerHeight = bannerWidth * 0.4f
            val left = (width - bannerWidth) * 0.5f
            val top = (height - bannerHeight) * 0.5f
            val corner = height * 0.05f
            // The thumbnail block takes two thirds of the banner height as its width, and the rest
            // of the width is left for text. For the 800×320 banner that is about 213.3 and 586.7.
            val halfHeight = bannerHeight * 0.6666667f
            val halfZone = bannerWidth - halfHeight
            val paint = PaintFactory.createPaint()
            // The paint is given a rounded rectangle matching the banner and is then passed to
            // clipPath, so every later draw is clipped to the banner's rounded shape.
            Paint2.setShader(
                paint,
                AppUtils.copyWithRadius(
                    GradientBuilder.createGradient(
                        (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL),
                        (bannerWidth.toRawBits().toLong() shl 32) or (bannerHeight.toRawBits().toLong() and 0xFFFFFFFFL)
                    ),
                    (corner.toRawBits().toLong() shl 32) or (corner.toRawBits().toLong() and 0xFFFFFFFFL)
                )
            )
            val contextHandle = drawScope.drawContext()
            // The value captured here goes to restoreCanvas in the finally block, so the clip is
            // undone even if one of the draws throws.
            val savedState = contextHandle.W()
            contextHandle.i().begin()
            try {
                contextHandle.b.clipPath(paint)
                DrawScope.drawRect(drawScope, ColorUtils.withAlpha(time, 0.2f), 0L, 0L, 0.0f, null, 0, 126)
                DrawScope.drawRect(
                    drawScope,
                    ColorUtils.withAlpha(time, 0.5f),
                    (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL),
                    (halfHeight.toRawBits().toLong() shl 32) or (bannerHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    0.0f,
                    null,
                    0,
                    120
                )
                // Text lines start 10% of the text zone to the right of the thumbnail and stop the
                // same inset before the banner's right edge. Continuing the example: inset 58.7,
                // lineLeft 372, lineWidth 469.3, lineHeight 35.2.
                val inset = 0.1f * halfZone
                val lineLeft = left + halfHeight + inset
                val lineWidth = halfZone - inset * 2.0f
                val lineHeight = bannerHeight * 0.11f
                val base = ColorUtils.highlight
                DrawScope.drawRoundRect(
                    drawScope,
                    ColorUtils.withAlpha(base, 0.82f),
                    (lineLeft.toRawBits().toLong() shl 32) or
                        ((0.18f * bannerHeight + top).toRawBits().toLong() and 0xFFFFFFFFL),
                    ((lineWidth * 0.82f).toRawBits().toLong() shl 32) or (lineHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    (lineHeight.toRawBits().toLong() shl 32) or (lineHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    null,
                    240
                )
                DrawScope.drawRoundRect(
                    drawScope,
                    ColorUtils.withAlpha(base, 0.4f),
                    (lineLeft.toRawBits().toLong() shl 32) or
                        ((0.34f * bannerHeight + top).toRawBits().toLong() and 0xFFFFFFFFL),
                    ((lineWidth * 0.5f).toRawBits().toLong() shl 32) or
                        ((0.75f * lineHeight).toRawBits().toLong() and 0xFFFFFFFFL),
                    (lineHeight.toRawBits().toLong() shl 32) or (lineHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    null,
                    240
                )
                DrawScope.drawRoundRect(
                    drawScope,
                    ColorUtils.withAlpha(base, 0.32f),
                    (lineLeft.toRawBits().toLong() shl 32) or
                        ((0.47f * bannerHeight + top).toRawBits().toLong() and 0xFFFFFFFFL),
                    ((0.68f * lineWidth).toRawBits().toLong() shl 32) or
                        ((0.7f * lineHeight).toRawBits().toLong() and 0xFFFFFFFFL),
                    (lineHeight.toRawBits().toLong() shl 32) or (lineHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    null,
                    240
                )
                // Progress bar: track, filled part, and a caption line below it.
                val barHeight = (0.04f * bannerHeight).coerceAtLeast(2.0f)
                // The bar is 4% of the banner height but never under 2 px. It sits at 72% of the
                // banner height, so 12.8 px high at y 270.4 in the example.
                val barTop = 0.72f * bannerHeight + top
                DrawScope.drawRoundRect(
                    drawScope,
                    ColorUtils.withAlpha(ColorUtils.shade, 0.4f),
                    (lineLeft.toRawBits().toLong() shl 32) or (barTop.toRawBits().toLong() and 0xFFFFFFFFL),
                    (lineWidth.toRawBits().toLong() shl 32) or (barHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    (barHeight.toRawBits().toLong() shl 32) or (barHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    null,
                    240
                )
                // The filled part always covers 48% of the track and is drawn in the time colour
                // at 95% alpha.
                DrawScope.drawRoundRect(
                    drawScope,
                    ColorUtils.withAlpha(time, 0.95f),
                    (lineLeft.toRawBits().toLong() shl 32) or (barTop.toRawBits().toLong() and 0xFFFFFFFFL),
                    ((0.48f * lineWidth).toRawBits().toLong() shl 32) or (barHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    (barHeight.toRawBits().toLong() shl 32) or (barHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    null,
                    240
                )
                DrawScope.drawRoundRect(
                    drawScope,
                    ColorUtils.withAlpha(base, 0.35f),
                    (lineLeft.toRawBits().toLong() shl 32) or
                        ((bannerHeight * 0.06f + (barTop + barHeight)).toRawBits().toLong() and 0xFFFFFFFFL),
                    ((lineWidth * 0.4f).toRawBits().toLong() shl 32) or
                        ((0.55f * lineHeight).toRawBits().toLong() and 0xFFFFFFFFL),
                    (lineHeight.toRawBits().toLong() shl 32) or (lineHeight.toRawBits().toLong() and 0xFFFFFFFFL),
                    null,
                    240
                )
            } finally {
                StringUtils.restoreCanvas(contextHandle, savedState)
            }
            Unit
        }
        // True when the entry's numeric value is at or before time.
        4 -> ((p as Map.Entry<*, *>).value as Number).toLong() <= time
        5 -> {
            // Age is measured from the record's timestamp to time.
            val age = time - ((p as Map.Entry<*, *>).value as CacheRecord).timestamp
            // A timestamp later than time counts as stale, as does any age of 5000 or more. With
            // time 12000, timestamp 8000 gives age 4000 and false; timestamp 6000 gives 6000 and
            // true.
            age < 0L || age >= 5000L
        }
        // True while the entry's expiry is still strictly after time.
        6 -> (p as TimedEntry).expiresAt > time
        7 -> {
            Backdrop.drawBackdropGradient(p as DrawScope, time)
            Unit
        }
        else -> {
            // Unknown kinds draw the same backdrop as kind 7 instead of failing.
            Backdrop.drawBackdropGradient(p as DrawScope, time)
            Unit
        }
    }
}
