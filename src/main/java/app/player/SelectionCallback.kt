package app.player

/** The side panel's pick (SidePanelContent; kind 0 episodes, 2 sources): hands the item to [onItemSelected]. */
class SelectionCallback(private val kind: Int, private val onItemSelected: (Any) -> Unit) : (Any) -> Unit {
    override fun invoke(item: Any) = onItemSelected(item)
}
