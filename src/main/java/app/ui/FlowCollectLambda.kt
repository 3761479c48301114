/*
 * Keeps the account view model subscribed to profile updates and hands each one to a
 * ProfileChangeCollector that shares the caller's count reference.
 */
package app.ui

import app.account.AccountViewModel
import kotlin.jvm.internal.Ref

class FlowCollectLambda(
    private val hub: AccountViewModel,
    private val count: Ref.IntRef,
) {
    suspend fun invokeSuspend() {
        // Collecting a SharedFlow never completes normally
        hub.profileRepository.updates.collect(ProfileChangeCollector(count, hub))
    }
}
