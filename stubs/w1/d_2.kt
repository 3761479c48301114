// Stand-in for the UI toolkit (Jetpack Compose ui Alignment under its compiled-form name w1.d_2), written for
// this project: the type Java callers declare an alignment with; androidx.compose.ui.Alignment extends it, so
// every alignment value is one.
package w1

interface d_2
