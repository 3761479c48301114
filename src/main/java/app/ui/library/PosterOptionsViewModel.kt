package app.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/**
 * Holds a [Recording] controller and attaches it to this ViewModel's scope.
 */
class PosterOptionsViewModel(
    val controller: Recording,
) : ViewModel() {
    init {
        // Controller work runs in viewModelScope and is cancelled when this ViewModel is cleared.
        controller.attach(viewModelScope)
    }
}
