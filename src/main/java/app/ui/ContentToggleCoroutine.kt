package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** A stream badge switch of [owner]: kind 25 the file size badges, any other kind the addon logo (pick: field order). */
class ContentToggleCoroutine(val owner: ConfigServerViewModel, val enabled: Boolean, @Suppress("UNUSED_PARAMETER") completion: Any?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.badgeSettings.update { if (kind == 25) it.copy(showFileSizeBadges = enabled) else it.copy(showAddonLogo = enabled) }
    }
}
