// Stand-in for the UI toolkit (Compose ui platform composition locals under the renamed holder
// x2.CompositionLocalsHolder), written for this project: LocalCancelHandle is the software keyboard
// controller (the same local as androidx.compose.ui.platform's), which the list editor hides on save.
package x2

object CompositionLocalsHolder {
    @JvmField val LocalCancelHandle = androidx.compose.ui.platform.LocalSoftwareKeyboardController
}
