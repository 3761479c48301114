package app.coroutines

import kotlinx.coroutines.flow.MutableStateFlow

object SessionWriter {
    /** Stores [value] (two floats packed into a Long) as the controller's value. */
    @JvmStatic
    suspend fun applyValue(controller: MutableStateFlow<Long>, value: Long) {
        controller.value = value
    }
}
