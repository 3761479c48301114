package app.account

import app.playback2.MembershipOverviewRepository
import com.sysalin.tv.domain.model.CosmeticEntitlement
import com.sysalin.tv.domain.model.CosmeticEntitlements
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.MemberTier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * What the account's membership unlocks (profile avatars and backgrounds, themes), as the
 * membership overview from the backend reports it. Without a signed-in account, while the overview
 * is loading, or with no membership, nothing is unlocked.
 */
class MemberAccessRepository(overviewRepository: MembershipOverviewRepository) {
    private val scope = CoroutineScope(SupervisorJob())

    val memberAccess: StateFlow<MemberAccess> = overviewRepository.state
        .map { accessOf(it.overview?.tier) }
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, MemberAccess.None)

    /** The same access as a flow, for combining with other settings. */
    val access: Flow<MemberAccess>
        get() = memberAccess

    /** The membership tier as it changes (none without a membership). */
    val memberTierUpdates: Flow<MemberTier?>
        get() = memberAccess.map { it.tier }

    companion object {
        /** Any supporter tier unlocks the cosmetic extras; no tier unlocks nothing. */
        fun accessOf(tier: MemberTier?): MemberAccess =
            if (tier == null) MemberAccess.None
            else MemberAccess(tier, CosmeticEntitlements(CosmeticEntitlement.entries.toSet()))
    }
}
