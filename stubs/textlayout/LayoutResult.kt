// Stand-in for the UI toolkit's TextLayoutResult under the renamed package textlayout: the toolkit stand-in's class.
package textlayout

typealias LayoutResult = androidx.compose.ui.text.TextLayoutResult
