/*
 * Renders the person view model's state flow as one column, with the name on top and, below it,
 * one branch picked by the state's class. Every branch has its own Back button calling onBack.
 */
package app.person

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The cast detail route (personId, personName, preferCrew arguments): the person's name while the
 * view model loads, then the TMDB details and credits; a credit opens its detail.
 */
@Composable
fun PersonRouteScreen(
    viewModel: PersonViewModel = hiltViewModel(),
    onItemClick: (id: String, type: String) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiStateFlow.collectAsState().value
    Column {
        // Read from the view model rather than from the state, so the name shows while loading and
        // after an error.
        Text(viewModel.personName)
        when (state) {
            is PersonSuccess -> {
                val person = state.personDetail
                person.knownFor?.let { Text(it) }
                person.biography?.let { Text(it) }
                Button(onClick = onBack) { Text("Back") }
                LazyColumn {
                    // Cast credits when there are any; otherwise movie credits followed by TV
                    // credits, so 0 cast, 3 films and 2 shows give 5 rows, films first.
                    items(person.castCredits.ifEmpty { person.movieCredits + person.tvCredits }) { credit ->
                        Button(onClick = { onItemClick(credit.id, credit.type.toApiString(credit.typeName)) }) { Text(credit.name) }
                    }
                }
            }
            is PersonError -> {
                Text(state.message)
                Button(onClick = onBack) { Text("Back") }
            }
            else -> {
                // Any state that is neither success nor error lands here, the loading state
                // included.
                Text("Loading…")
                Button(onClick = onBack) { Text("Back") }
            }
        }
    }
}
