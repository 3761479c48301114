// Stand-in for the UI toolkit (Compose ui-unit's Density, under the renamed package app.units), written for this
// project: the same type under the name GuardedDensity delegates by.
package app.units

typealias DensityConverter = androidx.compose.ui.unit.Density
