/*
 * Packs the index, enabled flag and settings into a SettingsSnapshot unchanged.
 */
package app.ui

import com.sysalin.tv.data.local.MoreLikeThisSource as LocalSettings

internal suspend fun SettingsCombiner(
    index: Int,
    enabled: Boolean,
    settings: LocalSettings
): SettingsSnapshot {
    return SettingsSnapshot(index, enabled, settings)
}
