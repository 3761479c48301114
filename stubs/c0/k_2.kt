// Stand-in for the UI toolkit (Compose foundation MutableInteractionSource under its compiled-form name c0.k_2),
// written for this project (Kotlin callers cast a remembered interaction source to it).
package c0

typealias k_2 = androidx.compose.foundation.interaction.MutableInteractionSource
