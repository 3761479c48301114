package app.common

import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A mapped flow whose mapping is chosen by kind (one class for several map lambdas).
 * Kind 8 (SyncStatusViewModel.syncEnabled): the active profile id -> whether the account sync
 * applies to it, which is the primary profile (the one owning the account's addons and plugins;
 * the other profiles can share them).
 */
class MappedFlow(private val upstream: Flow<*>, private val kind: Int) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            collector.emit(
                when (kind) {
                    8 -> (value as Number).toInt() == UserProfile.PRIMARY_PROFILE_ID
                    else -> value != null
                }
            )
        }
    }
}
