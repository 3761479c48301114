/*
 * Implements five unrelated callbacks behind one Function1, chosen by variant and all driven by
 * the single Long value: two draw-behind gradients, a draw-with-content pass over a blurred
 * bitmap, a continuation resume and a semantics setter. Each branch casts its argument to the
 * receiver type it expects and returns either the draw result or Unit, so callers must pair each
 * variant with the matching receiver.
 */
package app.player

import app.autoplay.DrawBehindAction
import app.common.ColorStops
import app.common.ContinuationHolder
import app.continuation.AlignmentMode
import app.continuation.ConfigDefaults
import app.continuation.ConfigOption
import app.coroutines.ValueCallback
import app.dispatch2.CursorStyle
import app.graphics.ColorFilterOp
import app.graphics.ColorValue
import androidx.compose.ui.draw.CacheDrawScope as DrawScope
import app.ui4.AppHelpers
import io.sentry.util.h_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * invoke keeps no state between calls, so each call with a given variant and value repeats the
 * same work.
 */
class DrawingLambda(val value: Long, val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                // A receiver of any other type throws ClassCastException here, since no branch
                // checks the type first.
                val drawScope = p1 as DrawScope
                val brush = h_2.h(
                    listOf(
                        ColorValue(ColorValue.withAlpha(ColorValue.BACKGROUND, 0.88f)),
                        ColorValue(ColorValue.SECONDARY)
                    )
                )
                return drawScope.drawBehind(
                    GradientDrawAction(
                        brush,
                        value,
                        h_2.p(
                            arrayOf(
                                ColorStops.stop(ColorValue.withAlpha(ColorValue.BACKGROUND, 0.6f), 0.0f),
                                ColorStops.stop(ColorValue.withAlpha(ColorValue.BACKGROUND, 0.4f), 0.3f),
                                ColorStops.stop(ColorValue.withAlpha(ColorValue.BACKGROUND, 0.2f), 0.6f),
                                ColorStops.stop(ColorValue.SECONDARY, 1.0f)
                            ),
                            0.0f,
                            0.0f,
                            14
                        )
                    )
                )
            }
            1 -> {
                val holder = p1 as ContinuationHolder
                val callback = holder.callback
                if (callback != null) {
                    val continuation = holder.continuation
                    if (continuation != null) {
                        // runCatching turns an exception from the callback into a failed Result,
                        // so the continuation resumes with that failure instead of the exception
                        // escaping invoke; if either the callback or the continuation is null,
                        // nothing resumes.
                        continuation.resumeWith(runCatching { callback.invoke(value) })
                    }
                }
                return Unit
            }
            2 -> {
                val drawScope = p1 as DrawScope
                // The seven stops mirror around 0.5: full opacity at both ends, alpha 0.85 at 0.15
                // and 0.85, 0.4 at 0.3 and 0.7, and 0.15 in the middle, so the band is most
                // transparent at its centre.
                return drawScope.drawBehind(
                    DrawBehindAction(
                        h_2.j(
                            arrayOf(
                                ColorStops.stop(value, 0.0f),
                                ColorStops.stop(ColorValue.withAlpha(value, 0.85f), 0.15f),
                                ColorStops.stop(ColorValue.withAlpha(value, 0.4f), 0.3f),
                                ColorStops.stop(ColorValue.withAlpha(value, 0.15f), 0.5f),
                                ColorStops.stop(ColorValue.withAlpha(value, 0.4f), 0.7f),
                                ColorStops.stop(ColorValue.withAlpha(value, 0.85f), 0.85f),
                                ColorStops.stop(value, 1.0f)
                            ),
                            0.0f,
                            java.lang.Float.intBitsToFloat((drawScope.context.size() shr 32).toInt()),
                            8
                        ),
                        0
                    )
                )
            }
            3 -> {
                val drawScope = p1 as DrawScope
                // The upper 32 bits of the packed size hold the width's float bits, so a width of
                // 400f gives halfWidth 200f, which goes both to createBlurredBitmap and to
                // ValueCallback.
                val halfWidth = java.lang.Float.intBitsToFloat((drawScope.context.size() shr 32).toInt()) / 2.0f
                val blurredBitmap =
                    AppHelpers.createBlurredBitmap(drawScope, halfWidth)
                return drawScope.drawWithContent(
                    ValueCallback(
                        halfWidth,
                        2,
                        blurredBitmap,
                        ColorFilterOp(value, 5)
                    )
                )
            }
            else -> {
                (p1 as SemanticsPropertyReceiver).set(
                    ConfigDefaults.OPTION_KEY,
                    ConfigOption(
                        CursorStyle.Cursor,
                        value,
                        AlignmentMode.Middle,
                        true
                    )
                )
                // This branch serves every variant outside 0–3, negatives included, and its
                // receiver must be a SemanticsPropertyReceiver.
                return Unit
            }
        }
    }
}
