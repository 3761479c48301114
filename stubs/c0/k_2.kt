// Stand-in for the UI toolkit (Compose foundation MutableInteractionSource under its compiled-form name c0.k_2),
// written for this project: the bottom link of the MutableInteractionSource chain (every source that
// MutableInteractionSource() makes is one), a class Java callers can declare; Kotlin callers cast a
// remembered interaction source to it.
package c0

interface k_2 : androidx.compose.foundation.interaction.MutableInteractionSource
