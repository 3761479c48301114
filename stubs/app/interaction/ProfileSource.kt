// Stand-in for the UI toolkit (Compose foundation MutableInteractionSource under the renamed name
// app.interaction.ProfileSource), written for this project.
package app.interaction

typealias ProfileSource = androidx.compose.foundation.interaction.MutableInteractionSource
