// Stand-in for the UI toolkit (Alignment.Vertical under the renamed name ui.AlignmentKey), written for this project:
// w1.h_2 (the vertical alignment) implements it.
package ui

interface AlignmentKey : androidx.compose.ui.Alignment.Vertical
