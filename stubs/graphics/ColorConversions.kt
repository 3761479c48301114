// Stand-in for the UI toolkit's Color.toArgb under the shortened name graphics.ColorConversions, written for this
// project: the same conversion graphics.BrushProvider holds.
package graphics

typealias ColorConversions = BrushProvider
