// Stand-in for the UI toolkit (Compose ui-text TextAlign under the renamed package text), written for this
// project: one type, a typealias (TextAlign(3) is Center, as in Compose).
package text

typealias TextAlign = androidx.compose.ui.text.style.TextAlign
