/*
 * Paints a small animated preview of a browse screen as a function object over DrawScope, so it
 * can be passed wherever a draw lambda is taken. Variant 0 draws a scrolling poster grid; any
 * other variant draws three card rows. strength sets the scroll offset, so stepping it from 0
 * upward animates the preview. All geometry is derived from the current canvas size, so the same
 * drawer fits any preview size.
 */
package app.ui4

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class PreviewFrameDrawer(
    private val variant: Int,
    private val accentColor: Color,
    private val strength: Float,
    private val baseColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val width = drawScope.size.width
        val height = drawScope.size.height
        if (variant == 0) {
            // Five-column poster grid that scrolls vertically; every third row uses the base color.
            val gap = width * 0.025f
            val columns = 5
            // Six gaps frame five tiles: for width 1000 the gap is 25, the tiles are 170 wide and
            // 238 tall, and the row pitch is 263.
            val tileWidth = (width - 6 * gap) / columns
            val tileHeight = 1.4f * tileWidth
            val rowPitch = tileHeight + gap
            val radius = height * 0.015f
            val cornerRadius = CornerRadius(radius, radius)
            // strength 1 scrolls the grid up by exactly three row pitches; because the row-color
            // cycle is also three, the color pattern lines up again at that point.
            val scroll = strength * rowPitch * 3.0f
            // Rows that fit the height plus five spare rows are visited, so rows scrolled in from
            // below are still drawn; height 600 with pitch 263 gives rows 0 through 7.
            val lastRow = (height / rowPitch).toInt() + columns
            if (lastRow >= 0) {
                var row = 0
                while (true) {
                    val top = row * rowPitch + gap - scroll
                    // Rows wholly above or below the canvas are skipped, while partly visible rows
                    // are still drawn.
                    if (top + tileHeight > 0.0f && top < height) {
                        val color = if (row % 3 < 2) accentColor else baseColor
                        var column = 0
                        while (column < columns) {
                            drawScope.drawRoundRect(
                                color = color,
                                topLeft = Offset((tileWidth + gap) * column + gap, top),
                                size = Size(tileWidth, tileHeight),
                                cornerRadius = cornerRadius
                            )
                            column = column + 1
                        }
                    }
                    if (row == lastRow) break
                    row = row + 1
                }
            }
        } else {
            // Three card rows; only the middle row scrolls horizontally and uses the accent color.
            val gap = height * 0.04f
            // Four gaps surround three rows: for height 600 the gap is 24 and each row is 168
            // tall, holding cards 142.8 tall.
            val rowHeight = (height - 4 * gap) / 3
            val cardWidth = width / 5.5f
            val cardHeight = rowHeight * 0.85f
            val spacing = width / 40.0f
            val pitch = cardWidth + spacing
            val radius = height * 0.02f
            val cornerRadius = CornerRadius(radius, radius)
            // strength 1 shifts the middle row left by two card pitches.
            val scroll = strength * pitch * 2.0f
            // For width 1000 the pitch is about 206.8, so columns 0 through 8 are visited to keep
            // the row filled while it scrolls.
            val lastColumn = (width / pitch).toInt() + 4
            var i = 0
            while (i < 3) {
                // Cards are centred vertically inside their row band: (168 - 142.8) / 2 = 12.6
                // plus the band's own top.
                val top = (rowHeight - cardHeight) / 2.0f + ((rowHeight + gap) * i + gap)
                if (i == 1) {
                    if (lastColumn >= 0) {
                        var i2 = 0
                        while (true) {
                            val left = i2 * pitch + 2 * spacing - scroll
                            if (left + cardWidth > 0.0f && left < width) {
                                drawScope.drawRoundRect(
                                    color = accentColor,
                                    topLeft = Offset(left, top),
                                    size = Size(cardWidth, cardHeight),
                                    cornerRadius = cornerRadius
                                )
                            }
                            if (i2 == lastColumn) break
                            i2 = i2 + 1
                        }
                    }
                } else {
                    var j = 0
                    // Static rows try seven cards and draw each one whose left edge starts on
                    // canvas, so the last card may run past the right edge.
                    while (j < 7) {
                        val left = j * pitch + 2 * spacing
                        if (left < width) {
                            drawScope.drawRoundRect(
                                color = baseColor,
                                topLeft = Offset(left, top),
                                size = Size(cardWidth, cardHeight),
                                cornerRadius = cornerRadius
                            )
                        }
                        j = j + 1
                    }
                }
                i = i + 1
            }
        }
    }
}
