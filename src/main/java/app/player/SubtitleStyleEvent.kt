package app.player

import com.sysalin.tv.data.local.SubtitleStyleSettings

/**
 * A change asked for in the player's subtitle style panel (SubtitleStylePanel). The session
 * applies it to the style of the subtitles shown (PlayerViewModel2.onSubtitleStyleEvent) with
 * the steps and limits of the subtitle settings: size 50..200 % in steps of 10, bottom offset
 * -20..50 % in steps of 1.
 */
sealed class SubtitleStyleEvent : PlayerEvent() {
    object DecreaseFontSize : SubtitleStyleEvent()
    object IncreaseFontSize : SubtitleStyleEvent()
    object ToggleBold : SubtitleStyleEvent()
    data class SetTextColor(val argb: Int) : SubtitleStyleEvent()
    data class SetOutlineColor(val argb: Int) : SubtitleStyleEvent()
    object DecreaseBottomOffset : SubtitleStyleEvent()
    object IncreaseBottomOffset : SubtitleStyleEvent()
    object ResetDefaults : SubtitleStyleEvent()

    /** [style] with this change applied. */
    fun applyTo(style: SubtitleStyleSettings): SubtitleStyleSettings = when (this) {
        DecreaseFontSize -> style.copy(size = (style.size - 10).coerceIn(50, 200))
        IncreaseFontSize -> style.copy(size = (style.size + 10).coerceIn(50, 200))
        ToggleBold -> style.copy(bold = !style.bold)
        is SetTextColor -> style.copy(textColor = argb)
        is SetOutlineColor -> style.copy(outlineColor = argb, outlineEnabled = true)
        DecreaseBottomOffset -> style.copy(verticalOffset = (style.verticalOffset - 1).coerceIn(-20, 50))
        IncreaseBottomOffset -> style.copy(verticalOffset = (style.verticalOffset + 1).coerceIn(-20, 50))
        // The language choices are kept; only the look goes back to its defaults.
        ResetDefaults -> SubtitleStyleSettings().copy(
            preferredLanguage = style.preferredLanguage,
            isPreferredLanguageSystemDefault = style.isPreferredLanguageSystemDefault,
            secondaryPreferredLanguage = style.secondaryPreferredLanguage,
            useForcedSubtitles = style.useForcedSubtitles,
            showOnlyPreferredLanguages = style.showOnlyPreferredLanguages,
            stripSdh = style.stripSdh,
        )
    }
}

// The style panel reads the settings' size and vertical offset under these names.
val SubtitleStyleSettings.fontSize: Int get() = size
val SubtitleStyleSettings.bottomOffset: Int get() = verticalOffset
