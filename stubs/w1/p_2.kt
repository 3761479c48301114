// Stand-in for the UI toolkit (Compose ui Modifier.Node in compiled form, w1.p_2), written for this project:
// the node base Java callers extend; O0 is the detach hook (onDetach), pick, as the node's traversal there ends it.
package w1

abstract class p_2 : androidx.compose.ui.node.ModifierNode() {
    open fun O0() {}
    override fun onDetach() = O0()
}
