package app.playback2

import kotlin.jvm.internal.Ref

/**
 * Skips one trigger while [changedFlag] is set; otherwise reloads [owner] and signals a refresh.
 */
class RefreshTriggerLambda(
    private val changedFlag: Ref.BooleanRef,
    private val owner: AccountRepository,
) {

    suspend fun trigger() {
        // The flag is cleared on skip, so only one trigger is ignored per setting.
        if (changedFlag.element) {
            changedFlag.element = false
            return
        }
        AccountRepository.reload(owner)
        owner.refreshEvents.tryEmit(Unit)
    }
}
