/*
 * Callback for a chosen program. It clears the selection state, asks the controller to start
 * catch-up playback of that program on the target channel from offset zero, and sets the result
 * state to true when the controller reports success.
 */
package app.ui3

import app.livetv2.EpgProgram
import runtime.MutableState

class ProgramSelectHandler(
    private val controller: ChannelViewModel,
    private val target: MenuTarget,
    private val selectedState: MutableState<Any?>,
    private val resultState: MutableState<Boolean?>,
    private val mode: Int
) : Function1<EpgProgram, Unit> {

    override fun invoke(program: EpgProgram) {

        // Every mode value runs the same steps.
        when (mode) {

            0 -> {

                selectedState.value = null

                val channel = target.channel

                val success =
                    controller.startCatchupPlayback(channel, program, 0L)

                // On failure the result state keeps its previous value and is not set to false.
                if (success) {
                    resultState.value = true
                }
            }

            else -> {

                selectedState.value = null

                val channel = target.channel

                val success =
                    controller.startCatchupPlayback(channel, program, 0L)

                if (success) {
                    resultState.value = true
                }
            }
        }
    }
}
