// The UI toolkit's DrawTransform under a shortened name (compiled-form callers clip through it).
package app.coroutines

typealias a_2 = androidx.compose.ui.graphics.drawscope.DrawTransform
