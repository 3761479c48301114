// Stand-in for the UI toolkit (Jetpack Compose foundation-layout composables), written for this
// project. Box/Row/Column/Spacer/BoxWithConstraints place a node with their modifier and run their
// content once per composition; nothing is measured or drawn.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

interface BoxScope : e0.u_2 {
    fun Modifier.align(alignment: Alignment): w1.ModifierChain = record("align", alignment)
    fun Modifier.matchParentSize(): w1.ModifierChain = record("matchParentSize")
    /** align(modifier, alignment) as compiled-form callers call the member extension. */
    fun align(modifier: w1.q_2, alignment: w1.d_2): w1.ModifierChain = modifier.record("align", alignment)
}
object BoxScopeInstance : BoxScope

interface RowScope {
    /**
     * Any weight is recorded, including zero or negative; Compose requires a weight above zero and
     * throws IllegalArgumentException otherwise.
     */
    fun Modifier.weight(weight: Float, fill: Boolean = true): w1.ModifierChain = record("weight", weight, fill)
    fun Modifier.align(alignment: Alignment.Vertical): w1.ModifierChain = record("align", alignment)
    fun Modifier.alignByBaseline(): w1.ModifierChain = record("alignByBaseline")

    companion object {
        /** RowScope.weight(modifier, weight) as compiled-form callers call it (fill true). */
        @JvmStatic fun weight(modifier: w1.q_2, weight: Float): w1.ModifierChain = e0.x1_2.a(modifier, weight)
    }
}
object RowScopeInstance : RowScope

/** Declared as app.timeline.CardScope (Java callers read its statics under that name). */
typealias ColumnScope = app.timeline.CardScope
object ColumnScopeInstance : ColumnScope, e0.b0

interface BoxWithConstraintsScope : BoxScope, e0.x_2 {
    val constraints: Constraints
    val minWidth: Dp
    val maxWidth: Dp
    val minHeight: Dp
    val maxHeight: Dp
    override fun b(): Float = maxWidth.value
}

/** Measure policies the layouts hand to their nodes (kept, never used to measure). */
data class BoxMeasurePolicy(val alignment: Alignment, val propagateMinConstraints: Boolean) : u2.MeasurePolicyChain
data class RowColumnMeasurePolicy(val horizontal: Any?, val vertical: Any?) : u2.MeasurePolicyChain

fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): Any =
    BoxMeasurePolicy(alignment, propagateMinConstraints)

@Composable
inline fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    emitNode(modifier, BoxMeasurePolicy(contentAlignment, propagateMinConstraints)) { BoxScopeInstance.content() }
}

@Composable
fun Box(modifier: Modifier) {
    emitNode(modifier) {}
}

@Composable
inline fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) {
    emitNode(modifier, RowColumnMeasurePolicy(horizontalArrangement, verticalAlignment)) { RowScopeInstance.content() }
}

@Composable
inline fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    emitNode(modifier, RowColumnMeasurePolicy(horizontalAlignment, verticalArrangement)) { ColumnScopeInstance.content() }
}

@Composable
fun Spacer(modifier: Modifier) {
    emitNode(modifier) {}
}

/** Constraints are unknown without layout; the scope reports unbounded sizes. */
@Composable
fun BoxWithConstraints(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    val scope = object : BoxWithConstraintsScope, BoxScope by BoxScopeInstance {
        override val constraints = Constraints()
        override val minWidth = Dp(0f)
        override val maxWidth = Dp.Infinity
        override val minHeight = Dp(0f)
        override val maxHeight = Dp.Infinity
    }
    emitNode(modifier, BoxMeasurePolicy(contentAlignment, propagateMinConstraints)) { scope.content() }
}

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalLayoutApi

interface FlowRowScope : RowScope
interface FlowColumnScope : ColumnScope

@Composable
inline fun FlowRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    maxItemsInEachRow: Int = Int.MAX_VALUE,
    content: @Composable FlowRowScope.() -> Unit,
) {
    // maxItemsInEachRow is dropped; Compose starts a new row after that many items or when the
    // width runs out.
    emitNode(modifier, RowColumnMeasurePolicy(horizontalArrangement, verticalArrangement)) { (object : FlowRowScope {}).content() }
}
