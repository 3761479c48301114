package app.player

import app.livetv2.EpgProgram
import app.ui3.LabelButton

/**
 * Kind 5: the channel menu's reminder entry for an upcoming [program] (app.ui3.ChannelMenuContentBuilder):
 * "Remind me", or "Cancel reminder" while [reminded]; [onToggle] gets the programme.
 */
class PlayerActionLambda(
    @Suppress("unused") private val kind: Int, private val onToggle: (Any?) -> Unit, private val program: EpgProgram,
    private val reminded: Boolean,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = LabelButton(if (reminded) "Cancel reminder" else "Remind me") { onToggle(program) }
}
