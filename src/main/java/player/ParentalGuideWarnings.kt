package player

import app.player.PlayerViewModel2
import kotlinx.coroutines.flow.update

/** One category of a title's parental guide as the player shows it: its label and its severity's label. */
data class ParentalWarning(val label: String, val severity: String)

/** Shows the parental guide over the playing title when it has warnings. */
fun showParentalGuide(viewModel: PlayerViewModel2) {
    viewModel.uiState.update { if (it.parentalWarnings.isEmpty()) it else it.copy(showParentalGuide = true) }
}
