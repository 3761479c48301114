package app.player

import kotlinx.coroutines.flow.update

/** A prompt counting down the seconds left before it acts (BackgroundTask2 kind 1 ticks it). */
data class CountdownPrompt(val secondsLeft: Int = 60)

object PromptActions {
    /** The countdown ran out: the prompt is taken away. */
    fun onCountdownFinished(vm: PlayerViewModel) = vm.uiState.update { it.copy(prompt = null) }
}
