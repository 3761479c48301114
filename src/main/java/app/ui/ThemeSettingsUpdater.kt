package app.ui

import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.MemberAccess
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update

/** The stored theme with the account's membership, as [StateCollector] kind 0 pairs them. */
data class ProfileCombiner(val theme: AppTheme, val access: MemberAccess)

/**
 * [ThemeSettingsViewModel]'s theme and clock handlers ([StateCollector]), by [kind]: 0 the theme
 * shown and whether the others are unlocked, 1 the clock on or off, 2 the clock's style.
 */
class ThemeSettingsUpdater(
    private val owner: ThemeSettingsViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        owner.mutableUiState.update {
            when (kind) {
                0 -> {
                    val (theme, access) = value as ProfileCombiner
                    it.copy(
                        selectedTheme = ThemeSettingsViewModel.effectiveTheme(theme, access),
                        themesUnlocked = ThemeSettingsViewModel.themesUnlocked(access),
                    )
                }
                1 -> it.copy(clockEnabled = value as Boolean)
                else -> it.copy(clockStyle = value as String)
            }
        }
    }
}

/** [ThemeSettingsViewModel]'s player candidate handlers ([StateCollector]): 0 mirror, 1 fan-art. */
class PlayerCandidatesUpdater(
    private val owner: ThemeSettingsViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        val candidates = value as Set<String>
        owner.mutableUiState.update {
            if (kind == 0) it.copy(playerMirrorCandidates = candidates) else it.copy(playerFanArtCandidates = candidates)
        }
    }
}
