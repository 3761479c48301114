package app.ui

import app.account.AccountViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** Each active profile id [FlowCollectLambda] collects: a new one is kept in [last] and reloads the account's stats (they are the active profile's); a repeated one does nothing. */
class ProfileChangeCollector(private val last: Ref.IntRef, private val hub: AccountViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value != last.element) {
            last.element = value
            hub.refresh()
        }
    }
}
