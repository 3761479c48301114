package app.ondemand

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The view model of a strip of previews ([AddonSyncLambda]); pick: the selection is the picked preview's id. */
class ItemStrip : ViewModel() {
    val selectedId = MutableStateFlow<String?>(null)

    fun selectItem(id: String) {
        selectedId.value = id
    }
}
