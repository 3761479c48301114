package app.home3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the last library settings; a change after the first value resets the home's
 * continue-watching state (resetState) and keeps when it was applied.
 */
class TraktSettingsResetCollector(
    private val viewModel: HomeViewModel,
    private val lastObserved: Ref.ObjectRef<Any>,
    private val appliedAt: Ref.ObjectRef<Any>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val last = lastObserved.element
        lastObserved.element = value
        if (last == null || last == value) return
        appliedAt.element = System.currentTimeMillis()
        viewModel.resetState()
    }
}
