// Stand-in for the UI toolkit (Jetpack Compose foundation FocusInteraction.Focus / Unfocus, compiled-form names
// c0.d_2 / c0.e_2), written for this project.
package c0

typealias d_2 = androidx.compose.foundation.interaction.FocusInteraction.Focus
typealias e_2 = androidx.compose.foundation.interaction.FocusInteraction.Unfocus
