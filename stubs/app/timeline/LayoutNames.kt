// Stand-in for the UI toolkit (Compose foundation layout and TV material scopes under the renamed package
// app.timeline), written for this project. Kotlin callers name the foundation-layout pieces (e0.*) and the
// content scopes of TV Button/Card/IconButton here; each is the same type under another name.
// (Java callers cannot see typealiases: they use the e0.* names.)
package app.timeline

/** IconButton's content scope (TV material3 IconButton content is a BoxScope). */
typealias IconButtonScope = androidx.compose.foundation.layout.BoxScope
/** Button's content scope (TV material3 Button content is a RowScope). */
typealias ButtonScope = androidx.compose.foundation.layout.RowScope
/** Card's content scope (TV material3 Card content is a ColumnScope). */
typealias CardScope = androidx.compose.foundation.layout.ColumnScope

/** rowMeasurePolicy (a), columnMeasurePolicy (a), LayoutWeightElement, PaddingValues, padding helpers. */
typealias y_2 = e0.y_2
typealias x1_2 = e0.x1_2
typealias n1_2 = e0.n1_2
