// Stands in for the UI toolkit (ui-graphics' Painter, under the renamed name graphics.GraphicsSource), written for this
// project: the graphic SharedHelpers.TintedGraphic draws.
package graphics

typealias GraphicsSource = androidx.compose.ui.graphics.painter.Painter
