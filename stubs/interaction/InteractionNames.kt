// Stand-in for the UI toolkit under renamed names, written for this project: ScrollPriority is MutatePriority,
// AuthTarget is BringIntoViewRequester (j0.c_2).
package interaction

typealias ScrollPriority = androidx.compose.foundation.MutatePriority
typealias AuthTarget = j0.c_2
