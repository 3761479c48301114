// Stand-in for the UI toolkit (Jetpack Compose foundation-layout modifiers), written for this project.
// Size, padding and offset modifiers only record their values on the chain; nothing is laid out.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.record
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

fun Modifier.padding(all: Dp): w1.ModifierChain = record("padding", all, all, all, all)
fun Modifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): w1.ModifierChain = record("padding", horizontal, vertical, horizontal, vertical)
fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): w1.ModifierChain = record("padding", start, top, end, bottom)
fun Modifier.padding(paddingValues: PaddingValues): w1.ModifierChain = record("padding", paddingValues)
fun Modifier.absolutePadding(left: Dp = 0.dp, top: Dp = 0.dp, right: Dp = 0.dp, bottom: Dp = 0.dp): w1.ModifierChain = record("absolutePadding", left, top, right, bottom)

fun Modifier.size(size: Dp): w1.ModifierChain = record("size", size, size)
fun Modifier.size(width: Dp, height: Dp): w1.ModifierChain = record("size", width, height)
fun Modifier.size(size: DpSize): w1.ModifierChain = record("size", size.width, size.height)
fun Modifier.width(width: Dp): w1.ModifierChain = record("width", width)
fun Modifier.height(height: Dp): w1.ModifierChain = record("height", height)
fun Modifier.width(intrinsicSize: IntrinsicSize): w1.ModifierChain = record("width", intrinsicSize)
fun Modifier.height(intrinsicSize: IntrinsicSize): w1.ModifierChain = record("height", intrinsicSize)
fun Modifier.requiredSize(size: Dp): w1.ModifierChain = record("requiredSize", size)
fun Modifier.requiredSize(width: Dp, height: Dp): w1.ModifierChain = record("requiredSize", width, height)
fun Modifier.requiredWidth(width: Dp): w1.ModifierChain = record("requiredWidth", width)
fun Modifier.requiredHeight(height: Dp): w1.ModifierChain = record("requiredHeight", height)
fun Modifier.widthIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified): w1.ModifierChain = record("widthIn", min, max)
fun Modifier.heightIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified): w1.ModifierChain = record("heightIn", min, max)
fun Modifier.sizeIn(minWidth: Dp = Dp.Unspecified, minHeight: Dp = Dp.Unspecified, maxWidth: Dp = Dp.Unspecified, maxHeight: Dp = Dp.Unspecified): w1.ModifierChain =
    record("sizeIn", minWidth, minHeight, maxWidth, maxHeight)
fun Modifier.requiredSizeIn(minWidth: Dp = Dp.Unspecified, minHeight: Dp = Dp.Unspecified, maxWidth: Dp = Dp.Unspecified, maxHeight: Dp = Dp.Unspecified): w1.ModifierChain =
    record("requiredSizeIn", minWidth, minHeight, maxWidth, maxHeight)
fun Modifier.defaultMinSize(minWidth: Dp = Dp.Unspecified, minHeight: Dp = Dp.Unspecified): w1.ModifierChain = record("defaultMinSize", minWidth, minHeight)
fun Modifier.fillMaxWidth(fraction: Float = 1f): w1.ModifierChain = record("fillMaxWidth", fraction)
fun Modifier.fillMaxHeight(fraction: Float = 1f): w1.ModifierChain = record("fillMaxHeight", fraction)
fun Modifier.fillMaxSize(fraction: Float = 1f): w1.ModifierChain = record("fillMaxSize", fraction)
/**
 * unbounded is dropped in these three wrapContent modifiers; Compose uses it to let content exceed
 * the incoming maximum.
 */
fun Modifier.wrapContentWidth(align: Alignment.Horizontal = Alignment.CenterHorizontally, unbounded: Boolean = false): w1.ModifierChain = record("wrapContentWidth", align)
fun Modifier.wrapContentHeight(align: Alignment.Vertical = Alignment.CenterVertically, unbounded: Boolean = false): w1.ModifierChain = record("wrapContentHeight", align)
fun Modifier.wrapContentSize(align: Alignment = Alignment.Center, unbounded: Boolean = false): w1.ModifierChain = record("wrapContentSize", align)
/**
 * Any ratio is recorded and matchHeightConstraintsFirst is dropped; Compose rejects a ratio that
 * is not above zero with IllegalArgumentException.
 */
fun Modifier.aspectRatio(ratio: Float, matchHeightConstraintsFirst: Boolean = false): w1.ModifierChain = record("aspectRatio", ratio)
fun Modifier.offset(x: Dp = 0.dp, y: Dp = 0.dp): w1.ModifierChain = record("offset", x, y)
fun Modifier.absoluteOffset(x: Dp = 0.dp, y: Dp = 0.dp): w1.ModifierChain = record("absoluteOffset", x, y)
/**
 * The offset lambda is stored but never run, while Compose evaluates it when placing the element.
 */
fun Modifier.offset(offset: Density.() -> IntOffset): w1.ModifierChain = record("offset", offset)

enum class IntrinsicSize { Min, Max }

/** Padding on the four sides. */
interface PaddingValues {
    fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp
    fun calculateTopPadding(): Dp
    fun calculateRightPadding(layoutDirection: LayoutDirection): Dp
    fun calculateBottomPadding(): Dp

    class Absolute(val left: Dp = 0.dp, val top: Dp = 0.dp, val right: Dp = 0.dp, val bottom: Dp = 0.dp) : PaddingValues {
        override fun calculateLeftPadding(layoutDirection: LayoutDirection) = left
        override fun calculateTopPadding() = top
        override fun calculateRightPadding(layoutDirection: LayoutDirection) = right
        override fun calculateBottomPadding() = bottom
    }
}

data class PaddingValuesImpl(val start: Dp, val top: Dp, val end: Dp, val bottom: Dp) : e0.n1_2, app.timeline.ContentPadding, app.timeline.PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection) = if (layoutDirection == LayoutDirection.Ltr) start else end
    override fun calculateTopPadding() = top
    override fun calculateRightPadding(layoutDirection: LayoutDirection) = if (layoutDirection == LayoutDirection.Ltr) end else start
    override fun calculateBottomPadding() = bottom
}

fun PaddingValues(all: Dp): PaddingValues = PaddingValuesImpl(all, all, all, all)
fun PaddingValues(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): PaddingValues = PaddingValuesImpl(horizontal, vertical, horizontal, vertical)
fun PaddingValues(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): PaddingValues = PaddingValuesImpl(start, top, end, bottom)
fun PaddingValues.calculateStartPadding(layoutDirection: LayoutDirection) =
    if (layoutDirection == LayoutDirection.Ltr) calculateLeftPadding(layoutDirection) else calculateRightPadding(layoutDirection)
fun PaddingValues.calculateEndPadding(layoutDirection: LayoutDirection) =
    if (layoutDirection == LayoutDirection.Ltr) calculateRightPadding(layoutDirection) else calculateLeftPadding(layoutDirection)

/** Spacing of children along a row or column. */
object Arrangement {
    interface Horizontal {
        val spacing: Dp get() = 0.dp
        /**
         * Every arrangement lands here and ignores spacing, totalSize and layoutDirection, packing
         * children from 0: sizes [10, 20, 30] give [0, 10, 30] for End, Center, SpaceBetween or
         * spacedBy alike, whereas Compose positions each differently and mirrors for
         * right-to-left.
         */
        fun arrange(density: Density, totalSize: Int, sizes: IntArray, layoutDirection: LayoutDirection, outPositions: IntArray) {
            var x = 0
            for (i in sizes.indices) { outPositions[i] = x; x += sizes[i] }
        }
    }
    interface Vertical {
        val spacing: Dp get() = 0.dp
        /**
         * Same packing as Horizontal: spacing and totalSize are ignored, so Bottom or SpaceEvenly
         * also yields 0, size0, size0 + size1 and so on.
         */
        fun arrange(density: Density, totalSize: Int, sizes: IntArray, outPositions: IntArray) {
            var y = 0
            for (i in sizes.indices) { outPositions[i] = y; y += sizes[i] }
        }
    }
    interface HorizontalOrVertical : Horizontal, Vertical {
        override val spacing: Dp get() = 0.dp
    }

    data class Named(val name: String, override val spacing: Dp = 0.dp) : HorizontalOrVertical, e0.a_2, e0.ArrangementChain
    data class SpacedAligned(override val spacing: Dp, val rtlMirror: Boolean, val alignment: Any?) : HorizontalOrVertical, e0.ArrangementChain

    val Start: Horizontal = Named("Start")
    val End: Horizontal = Named("End")
    val Top: Vertical = Named("Top")
    val Bottom: Vertical = Named("Bottom")
    val Center: HorizontalOrVertical = Named("Center")
    val SpaceEvenly: HorizontalOrVertical = Named("SpaceEvenly")
    val SpaceBetween: HorizontalOrVertical = Named("SpaceBetween")
    val SpaceAround: HorizontalOrVertical = Named("SpaceAround")

    fun spacedBy(space: Dp): HorizontalOrVertical = SpacedAligned(space, true, null)
    fun spacedBy(space: Dp, alignment: Alignment.Horizontal): Horizontal = SpacedAligned(space, true, alignment)
    fun spacedBy(space: Dp, alignment: Alignment.Vertical): Vertical = SpacedAligned(space, false, alignment)

    /** Shortened names some compiled-form callers use. */
    val a: Horizontal get() = Start
    val c: Vertical get() = Top
    val g: Horizontal get() = SpaceBetween

    object Absolute {
        val Left: Horizontal = Named("Left")
        val Right: Horizontal = Named("Right")
        val Center: Horizontal = Named("AbsoluteCenter")
        val SpaceBetween: Horizontal = Named("AbsoluteSpaceBetween")
        fun spacedBy(space: Dp): Horizontal = SpacedAligned(space, false, null)
    }
}
