package app.player

/**
 * Run once the side panel is shown (SidePanelContent; kind 0 episodes, 1 sources): focus moves to
 * the panel's first item ([focusRequester]); a panel with nothing focusable yet keeps focus where it is.
 */
class PanelCallback(private val focusRequester: b2.z_2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        runCatching { focusRequester.requestFocus() }
    }
}
