// Stand-in for the UI toolkit (Compose ui-unit Density under the renamed package `display`), written for
// this project: one type, a typealias of androidx.compose.ui.unit.Density.
package display

typealias Density = androidx.compose.ui.unit.Density
