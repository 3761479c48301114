// Stand-in for the UI toolkit (Compose ui Alignment.Horizontal under its compiled-form name), written for this project.
package w1

/** Alignment.Horizontal as the text-direction callers name it; w1.g_2 (BiasAlignment.Horizontal) is one. */
interface e_2 : androidx.compose.ui.Alignment.Horizontal
