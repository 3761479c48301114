package app.coroutines

import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation

/** Stores [value] (two packed floats) as the controller's value; [completion] is the compiled form's continuation slot. */
class ValueUpdateLambda(private val value: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) {
    suspend operator fun invoke(controller: MutableStateFlow<Long>) = SessionWriter.applyValue(controller, value)
}
