package app.ui

import com.sysalin.tv.domain.model.MemberTier
import kotlinx.coroutines.flow.update

/**
 * Writes a member tier into the debug page's state. Variant 0 gets the tier stored on the debug
 * page, variant 1 the account's membership; both show as the page's member tier.
 */
internal class MemberTierStateUpdater(
    private val owner: DebugSettingsViewModel,
    @Suppress("unused") private val variant: Int,
) : suspend (MemberTier?) -> Unit {
    override suspend fun invoke(value: MemberTier?) {
        owner.state.update { it.copy(memberTier = value) }
    }
}
