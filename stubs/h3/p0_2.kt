// Stand-in for the UI toolkit (Jetpack Compose ui-text TextLayoutResult under its compiled-form name), written
// for this project: d() is hasVisualOverflow.
package h3

typealias p0_2 = androidx.compose.ui.text.TextLayoutResult
