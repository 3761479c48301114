package app.person

import com.sysalin.livetv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Loads the person page of [viewModel] into its uiState: the TMDB person and combined credits in
 * the TMDB language setting, crew or cast as the view model prefers. A person that can't be
 * loaded shows an error naming the person; a thrown error shows its message.
 */
internal class PersonLoadTask(private val viewModel: PersonViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = viewModel.context
        val uiState = viewModel.uiState
        try {
            val repository = viewModel.tmdbMetadataService
            val language = viewModel.tmdbSettingsDataStore.settings.first().language
            val person = withContext(repository.dispatcher) {
                repository.loadPersonDetail(language, viewModel.personId, viewModel.preferCrew)
            }
            uiState.value = if (person == null) {
                PersonError(context.getString(R.string.cast_error_load_details_for, viewModel.personName))
            } else {
                PersonSuccess(person)
            }
        } catch (e: Exception) {
            uiState.value = PersonError(e.message ?: context.getString(R.string.error_unknown))
        }
    }
}
