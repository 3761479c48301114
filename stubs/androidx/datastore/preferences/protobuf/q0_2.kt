// Stand-in for the UI toolkit's DrawContext under the shortened name q0_2 that CanvasTranslator imports.
package androidx.datastore.preferences.protobuf

typealias q0_2 = androidx.compose.ui.graphics.drawscope.DrawContext
