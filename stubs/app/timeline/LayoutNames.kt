// Stand-in for the UI toolkit (Compose foundation layout and TV material scopes under the renamed package
// app.timeline), written for this project. Kotlin callers name the foundation-layout pieces (e0.*) and the
// content scope of TV Card here; each is the same type under another name.
// (Java callers cannot see typealiases: they use the e0.* names.)
package app.timeline

import androidx.compose.ui.record

/** Card's content scope (TV material3 Card content is a ColumnScope): the ColumnScope type itself, declared
 *  under this name so Java callers can read CardScope.INSTANCE / CardScope.instance (ColumnScopeInstance);
 *  androidx.compose.foundation.layout.ColumnScope is a typealias of it. */
interface CardScope : com.ui.layout.SectionScope {
    fun androidx.compose.ui.Modifier.weight(weight: Float, fill: Boolean = true): w1.ModifierChain =
        record("weight", weight, fill)
    fun androidx.compose.ui.Modifier.align(alignment: androidx.compose.ui.Alignment.Horizontal): w1.ModifierChain =
        record("align", alignment)

    companion object {
        @JvmField val INSTANCE: CardScope = androidx.compose.foundation.layout.ColumnScopeInstance
        @JvmField val instance: CardScope = INSTANCE
    }
}

/** rowMeasurePolicy (a), columnMeasurePolicy (a), LayoutWeightElement, PaddingValues, padding helpers. */
typealias y_2 = e0.y_2
typealias x1_2 = e0.x1_2
typealias n1_2 = e0.n1_2

/** PaddingValues(start, top, end, bottom) under the same name. */
fun n1_2(start: Any, top: Any, end: Any, bottom: Any): n1_2 = e0.n1_2(start, top, end, bottom)
