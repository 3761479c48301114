/*
 * Immutable snapshot for a debug settings screen: feature flags, an optional member tier, and
 * loading flags paired with nullable result strings.
 */
package app.ui

import com.sysalin.tv.domain.model.MemberTier

data class DebugSettingsUiState(
    val accountTabEnabled: Boolean,
    val syncCodeFeaturesEnabled: Boolean,
    val memberTier: MemberTier?,
    val composeHighlighterEnabled: Boolean,
    val bufferLogsEnabled: Boolean,
    val generateLibraryLoading: Boolean,
    val generateLibraryResult: String?,
    val signInLoading: Boolean,
    val signInResult: String?,
)
