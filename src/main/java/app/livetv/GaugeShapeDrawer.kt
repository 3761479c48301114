/*
 * Draws rounded panel shapes from two color values, and for one mode turns a regex match into a
 * text value, with the job fixed by the mode passed at construction. The class is a one-argument
 * function: invoke casts its input to a MatchResult for mode 0 and to a DrawScope for every other
 * mode, so the caller must pass the matching type or the cast throws. Mode 1 hands all drawing to
 * HomeUiUtils.drawThemeGlow. Mode 2 draws a wide clipped panel, and any other mode draws a tall
 * clipped panel with two bars beneath it. The panel modes unpack the canvas size, lay out every
 * shape as a fraction of it, and pack positions and sizes back into Long pairs with x in the high
 * half.
 */
package app.livetv

import androidx.compose.ui.graphics.drawscope.DrawScope
import graphics.ColorUtils
import graphics.PaintFactory
import graphics.Paint2
import geometry.GradientBuilder
import app.support.AppUtils
import app.util.StringUtils
import app.ui3.HomeUiUtils

/**
 * The drawing modes use colorStart and colorEnd as colors, but mode 0 uses them as plain numbers.
 */
class GaugeShapeDrawer(
    @JvmField val colorStart: Long,
    @JvmField val colorEnd: Long,
    @JvmField val mode: Int
) : (Any?) -> Any?

{
    override fun invoke(input: Any?): Any? {
        when (mode) {
    0 -> {
        val options_with_timestamp = input as MatchResult
        // Group 1 must exist in the match or indexing throws. A missing or non-numeric group gives
        // 1, and 0 or negative values are raised to 1, so the division below never divides by
        // zero.
        val animation_delay = options_with_timestamp.groupValues[1].toLongOrNull()?.coerceAtLeast(1L) ?: 1L
        // Integer division truncates toward zero: with colorStart 100, colorEnd 40 and group "3"
        // the result is "20", and with group "0" it is "60".
        return ((colorStart - colorEnd) / animation_delay).toString()
    }
    1 -> {
        val options_with_timestamp = input as DrawScope
        // Size is packed as two float bit patterns: width in the high half, height in the low half
        val width = Float.fromBits((options_with_timestamp.packedSize() shr 32).toInt())
        val height = Float.fromBits((options_with_timestamp.packedSize() and 0xFFFFFFFFL).toInt())
        // Mode 1 does nothing beyond unpacking the size; both colors go straight to drawThemeGlow.
        HomeUiUtils.drawThemeGlow(options_with_timestamp, colorStart, colorEnd, width, height)
        return Unit
    }
    2 -> {
        val options_with_timestamp = input as DrawScope
        val width = Float.fromBits((options_with_timestamp.packedSize() shr 32).toInt())
        val height = Float.fromBits((options_with_timestamp.packedSize() and 0xFFFFFFFFL).toInt())
        // Panel width is 90 percent of the width or, if smaller, the width a panel 68 percent of
        // the height tall would need at a 1.77 ratio. For a 1000 by 500 area this is min(900,
        // 601.8) = 601.8.
        val cell_margin = minOf(width * 0.9F, height * 0.68F * 1.77F)
        // Panel height keeps the 1.77 ratio: 601.8 / 1.77 = 340 in the example.
        val tile_padding = cell_margin / 1.77F
        // padding_config and card_height are the panel's left and top, which center it: (1000 -
        // 601.8) / 2 = 199.1 and (500 - 340) / 2 = 80.
        val padding_config = (width - cell_margin) / 2F
        val card_height = (height - tile_padding) / 2F
        // Corner radius of the panel outline, 4 percent of the area height (20 in the example),
        // packed below with equal x and y.
        val obj_height = height * 0.04f

        val padding_config_x: Long = (obj_height * 1F).toRawBits().toLong()
        val padding_config_y: Long = (obj_height * 1F).toRawBits().toLong()
        val obj_padding: Long = (padding_config_x.toLong() shl 32) or (padding_config_y and 0xFFFFFFFFL)

        // Inset from the panel edges shared by the blocks, the corner block and the track: 5
        // percent of the panel width.
        val scrollbar_thickness = (cell_margin * 0.05f)

        // Rounded outline that clips everything drawn inside the panel
        val visibility_observer = PaintFactory.create()
        // The outline is built from the panel's packed top-left and size, then given the corner
        // radius.
        Paint2.addRoundRect(
            visibility_observer,
            AppUtils.copyWithRadius(
                GradientBuilder.build(
                    (padding_config.toRawBits().toLong() shl 32) or (card_height.toRawBits().toLong() and 0xFFFFFFFFL),
                    (cell_margin.toRawBits().toLong() shl 32) or (tile_padding.toRawBits().toLong() and 0xFFFFFFFFL)
                ),
                obj_padding
            )
        )

        // The W() value is taken before save and later passed to restoreCanvas on every exit path,
        // including when a Throwable is caught and rethrown.
        val p_state = options_with_timestamp.drawContext()
        val j = p_state.W()
        p_state.i().save()

        // Declared outside the try so it stays in scope afterwards; the catch always rethrows, so
        // it is definitely assigned before drawing starts.
        val base_background: Long
        try {
            p_state.transform.clipPath(visibility_observer)
            base_background = ColorUtils.withAlpha(colorStart, 0.42F)
        } catch (cache_key: Throwable) {
            StringUtils.restoreCanvas(p_state, j)
            throw cache_key
        }

        try {
            // The background fill is drawn after the clip is set, so it is bounded by the rounded
            // outline.
            DrawScope.drawRectangle(options_with_timestamp, base_background, 0L, 0L, 0.0F, null, 0, 126)

            // This band starts at 48 percent of the panel height and covers the remaining 52
            // percent across the full panel width.
            DrawScope.drawRectangle(
                options_with_timestamp,
                ColorUtils.withAlpha(colorEnd, 0.68F),
                (padding_config.toRawBits().toLong() shl 32) or ((0.48F * tile_padding + card_height).toRawBits().toLong() and 0xFFFFFFFFL),
                (cell_margin.toRawBits().toLong() shl 32) or ((tile_padding * 0.52F).toRawBits().toLong() and 0xFFFFFFFFL),
                0.0F, null, 0, 120
            )

            // Two horizontal blocks in the lower half
            val w_ratio = tile_padding * 0.1f
            val base_color = ColorUtils.BASE
            val block_color = ColorUtils.withAlpha(base_color, 0.85F)
            // Both blocks start one inset in from the panel's left edge. The first is 52 percent
            // of the panel width and w_ratio tall at 56 percent of the panel height; the second is
            // 34 percent wide and 70 percent as tall at 71 percent.
            val b1_dx = padding_config + scrollbar_thickness
            DrawScope.drawRoundedRect(
                options_with_timestamp,
                block_color,
                (b1_dx.toRawBits().toLong() shl 32) or ((0.56F * tile_padding + card_height).toRawBits().toLong() and 0xFFFFFFFFL),
                ((0.52F * cell_margin).toRawBits().toLong() shl 32) or (w_ratio.toRawBits().toLong() and 0xFFFFFFFFL),
                (w_ratio.toRawBits().toLong() shl 32) or (w_ratio.toRawBits().toLong() and 0xFFFFFFFFL),
                null, 240
            )
            DrawScope.drawRoundedRect(
                options_with_timestamp,
                ColorUtils.withAlpha(base_color, 0.45F),
                (b1_dx.toRawBits().toLong() shl 32) or ((0.71F * tile_padding + card_height).toRawBits().toLong() and 0xFFFFFFFFL),
                ((0.34F * cell_margin).toRawBits().toLong() shl 32) or ((0.7F * w_ratio).toRawBits().toLong() and 0xFFFFFFFFL),
                (w_ratio.toRawBits().toLong() shl 32) or (w_ratio.toRawBits().toLong() and 0xFFFFFFFFL),
                null, 240
            )

            // Small block in the top-right corner
            val p2_w = 0.26F * cell_margin
            val p2_h = 0.14F * tile_padding
            val icon_color = ColorUtils.withAlpha(colorEnd, 0.78F)
            val p2_inset = 0.8F * scrollbar_thickness
            // The block's right edge sits p2_inset inside the panel's right edge and its top sits
            // p2_inset below the panel top; its corner radius equals its height.
            DrawScope.drawRoundedRect(
                options_with_timestamp,
                icon_color,
                ((padding_config + cell_margin - p2_w - p2_inset).toRawBits().toLong() shl 32) or ((card_height + p2_inset).toRawBits().toLong() and 0xFFFFFFFFL),
                (p2_w.toRawBits().toLong() shl 32) or (p2_h.toRawBits().toLong() and 0xFFFFFFFFL),
                (p2_h.toRawBits().toLong() shl 32) or (p2_h.toRawBits().toLong() and 0xFFFFFFFFL),
                null, 240
            )

            // Track along the bottom edge with a partial fill
            val bar_gap = (0.035F * tile_padding).coerceAtLeast(2.0F)
            // bar_gap is both the track height and its corner radius and is never under 2. In the
            // example: 80 + 340 - 27.08 - 11.9 = 381.02.
            val track_y = card_height + tile_padding - 0.9F * scrollbar_thickness - bar_gap
            // The track spans the panel width minus one inset on each side.
            val track_pad = cell_margin - scrollbar_thickness * 2.0F
            val track_color = ColorUtils.withAlpha(ColorUtils.TRACK, 0.4F)
            DrawScope.drawRoundedRect(
                options_with_timestamp,
                track_color,
                (b1_dx.toRawBits().toLong() shl 32) or (track_y.toRawBits().toLong() and 0xFFFFFFFFL),
                (track_pad.toRawBits().toLong() shl 32) or (bar_gap.toRawBits().toLong() and 0xFFFFFFFFL),
                (bar_gap.toRawBits().toLong() shl 32) or (bar_gap.toRawBits().toLong() and 0xFFFFFFFFL),
                null, 240
            )
            // The fill reuses the track's position and height, covers 55 percent of its width and
            // is drawn after the track, so it lies on top.
            DrawScope.drawRoundedRect(
                options_with_timestamp,
                ColorUtils.withAlpha(colorStart, 0.95F),
                (b1_dx.toRawBits().toLong() shl 32) or (track_y.toRawBits().toLong() and 0xFFFFFFFFL),
                ((track_pad * 0.55F).toRawBits().toLong() shl 32) or (bar_gap.toRawBits().toLong() and 0xFFFFFFFFL),
                (bar_gap.toRawBits().toLong() shl 32) or (bar_gap.toRawBits().toLong() and 0xFFFFFFFFL),
                null, 240
            )
        } catch (cache_key: Throwable) {
            StringUtils.restoreCanvas(p_state, j)
            throw cache_key
        }
        // The normal exit uses the same restoreCanvas call as both catch blocks.
        StringUtils.restoreCanvas(p_state, j)
        return Unit
    }
    else -> {
        // Every mode other than 0, 1 or 2 lands here, negative values included.
        val options_with_timestamp = input as DrawScope
        val width = Float.fromBits((options_with_timestamp.packedSize() shr 32).toInt())
        val height = Float.fromBits((options_with_timestamp.packedSize() and 0xFFFFFFFFL).toInt())
        // Space reserved below the panel for the two bars, 14 percent of the height.
        val tile_padding = (height * 0.14F)
        // obj_height is the panel corner radius and the gap between the panel and the first bar;
        // half of it separates the two bars.
        val obj_height = (height * 0.03F)
        // Panel width is two thirds of 74 percent of the height, or 55 percent of the width if
        // smaller, and the panel height is 1.5 times that. For 400 by 900: min(444, 220) = 220
        // wide and 330 tall.
        val field_opacity = minOf(0.74F * height * 0.6666667F, width * 0.55F)
        val band_height = field_opacity * 1.5F
        val padding_config = (width - field_opacity) / 2F
        // The top is chosen so that the panel, the gap and the bar space together are centered:
        // (900 - 27 - 126 - 330) / 2 = 208.5.
        val card_height = (height - obj_height - tile_padding - band_height) / 2F

            val obj_padding = (obj_height.toRawBits().toLong() shl 32) or (obj_height.toRawBits().toLong() and 0xFFFFFFFFL)
            val scrollbar_thickness = (field_opacity * 0.08F)

            // Rounded outline that clips the panel contents
            val visibility_observer = PaintFactory.create()
            Paint2.addRoundRect(
                visibility_observer,
                AppUtils.copyWithRadius(
                    GradientBuilder.build(
                        (padding_config.toRawBits().toLong() shl 32) or (card_height.toRawBits().toLong() and 0xFFFFFFFFL),
                        (field_opacity.toRawBits().toLong() shl 32) or (band_height.toRawBits().toLong() and 0xFFFFFFFFL)
                    ),
                    obj_padding
                )
            )

            val p_state = options_with_timestamp.drawContext()
            val crop_size = p_state.W()
            p_state.i().save()

            val base_background: Long
            try {
                p_state.transform.clipPath(visibility_observer)
                base_background = ColorUtils.withAlpha(colorStart, 0.45F)
            } catch (cache_key: Throwable) {
                StringUtils.restoreCanvas(p_state, crop_size)
                throw cache_key
            }

            // Assigned inside the try and read after it to place the bars; the catch rethrows, so
            // no failed path reaches that read.
            val panel_bottom: Float
                try {
                    DrawScope.drawRectangle(options_with_timestamp, base_background, 0L, 0L, 0.0F, null, 0, 126)

                    // Small block in the top-right corner
                    val tile_width = 0.38F * field_opacity
                    val tile_height = 0.1F * band_height
                    val tile_color = ColorUtils.withAlpha(colorEnd, 0.78F)
                    val tile_inset = scrollbar_thickness * 0.6F
                    DrawScope.drawRoundedRect(
                        options_with_timestamp,
                        tile_color,
                        ((padding_config + field_opacity - tile_width - tile_inset).toRawBits().toLong() shl 32) or ((card_height + tile_inset).toRawBits().toLong() and 0xFFFFFFFFL),
                        (tile_width.toRawBits().toLong() shl 32) or (tile_height.toRawBits().toLong() and 0xFFFFFFFFL),
                        (tile_height.toRawBits().toLong() shl 32) or (tile_height.toRawBits().toLong() and 0xFFFFFFFFL),
                        null, 240
                    )

                    // Track near the bottom edge with a fill inset inside it
                    val fill_inset = scrollbar_thickness * 0.5F
                    // The fill height is 3 percent of the panel height but at least 2, and the
                    // track adds one fill_inset above and below it.
                    val fill_height = (band_height * 0.03F).coerceAtLeast(2F)
                    val double_inset = fill_inset * 2.0F
                    val track_height = fill_height + double_inset
                    panel_bottom = card_height + band_height
                    // The track's bottom edge sits tile_inset above the panel bottom, which is
                    // 538.5 in the example.
                    val track_y = panel_bottom - track_height - tile_inset
                    val track_width = field_opacity - 2.0F * scrollbar_thickness
                    val track_color = ColorUtils.withAlpha(colorEnd, 0.7F)
                    val track_x = padding_config + scrollbar_thickness
                    DrawScope.drawRoundedRect(
                        options_with_timestamp,
                        track_color,
                        (track_x.toRawBits().toLong() shl 32) or (track_y.toRawBits().toLong() and 0xFFFFFFFFL),
                        (track_width.toRawBits().toLong() shl 32) or (track_height.toRawBits().toLong() and 0xFFFFFFFFL),
                        (track_height.toRawBits().toLong() shl 32) or (track_height.toRawBits().toLong() and 0xFFFFFFFFL),
                        null, 240
                    )
                    // The fill is inset by fill_inset on every side and covers half of the track's
                    // inner width.
                    DrawScope.drawRoundedRect(
                        options_with_timestamp,
                        ColorUtils.withAlpha(colorStart, 0.95F),
                        ((track_x + fill_inset).toRawBits().toLong() shl 32) or ((track_y + fill_inset).toRawBits().toLong() and 0xFFFFFFFFL),
                        (((track_width - double_inset) * 0.5F).toRawBits().toLong() shl 32) or (fill_height.toRawBits().toLong() and 0xFFFFFFFFL),
                        (fill_height.toRawBits().toLong() shl 32) or (fill_height.toRawBits().toLong() and 0xFFFFFFFFL),
                        null, 240
                    )
                } catch (cache_key: Throwable) {
                    StringUtils.restoreCanvas(p_state, crop_size)
                    throw cache_key
                }
            // On the normal path the saved state is undone with i().restore() and j0 with the W()
            // value instead of restoreCanvas, so the bars drawn next fall outside the clip.
            p_state.i().restore()
            p_state.j0(crop_size)

            // Two bars below the panel, drawn without clipping
            val row_y = panel_bottom + obj_height
            // The first bar starts one gap below the panel and is 42 percent of the reserved space
            // tall and 88 percent of the panel width: 538.5 + 27 = 565.5 in the example.
            val row_height = tile_padding * 0.42F
            DrawScope.drawRoundedRect(
                options_with_timestamp,
                ColorUtils.withAlpha(colorStart, 0.55F),
                (padding_config.toRawBits().toLong() shl 32) or (row_y.toRawBits().toLong() and 0xFFFFFFFFL),
                ((0.88F * field_opacity).toRawBits().toLong() shl 32) or (row_height.toRawBits().toLong() and 0xFFFFFFFFL),
                (row_height.toRawBits().toLong() shl 32) or (row_height.toRawBits().toLong() and 0xFFFFFFFFL),
                null, 240
            )

        // The second bar is half the panel width and 70 percent as tall, half a gap below the
        // first; both bars use row_height as their corner radius.
        DrawScope.drawRoundedRect(
            options_with_timestamp,
            ColorUtils.withAlpha(colorStart, 0.3F),
            (padding_config.toRawBits().toLong() shl 32) or ((obj_height * 0.5F + (row_y + row_height)).toRawBits().toLong() and 0xFFFFFFFFL),
            ((field_opacity * 0.5F).toRawBits().toLong() shl 32) or ((row_height * 0.7F).toRawBits().toLong() and 0xFFFFFFFFL),
            (row_height.toRawBits().toLong() shl 32) or (row_height.toRawBits().toLong() and 0xFFFFFFFFL),
            null, 240
        )
        // All drawing modes return Unit; only mode 0 returns a value.
        return Unit
        }
}
    }

}
