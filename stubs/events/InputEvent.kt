// Stand-in for the UI toolkit (Compose foundation, bring-into-view) under the renamed package events, written for
// this project: the currentBounds function of a bring-into-view request, asked again each time it is read.
package events

typealias InputEvent = () -> androidx.compose.ui.geometry.Rect?
