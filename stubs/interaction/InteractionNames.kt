// Stand-in for the UI toolkit under renamed names, written for this project: ScrollPriority is MutatePriority,
// AuthTarget is BringIntoViewRequester (j0.c_2).
package interaction

typealias ScrollPriority = androidx.compose.foundation.MutatePriority
typealias AuthTarget = j0.c_2
// EnterInteraction / ExitInteraction are the hover interactions, InteractionEmitter the MutableInteractionSource.
typealias EnterInteraction = androidx.compose.foundation.interaction.HoverInteraction.Enter
typealias ExitInteraction = androidx.compose.foundation.interaction.HoverInteraction.Exit
typealias InteractionEmitter = androidx.compose.foundation.interaction.MutableInteractionSource
