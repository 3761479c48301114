package app.livetv

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The Live TV channel-selection preferences LibraryTabUpdate edits: the selected channel and the
 * one before it, the recently watched list (the same key as [PrefKeys.RECENT]), the selected
 * variant and the pinned channels in pin order (a JSON list; [PrefKeys.PINNED] is the set form).
 */
object LiveTvPreferenceKeys {
    val SELECTED_CHANNEL: Preferences.Key<String> = stringPreferencesKey("livetv_selected_channel")
    val PREVIOUS_CHANNEL: Preferences.Key<String> = stringPreferencesKey("livetv_previous_channel")
    val RECENT_CHANNELS: Preferences.Key<String> = PrefKeys.RECENT
    val SELECTED_VARIANT: Preferences.Key<String> = stringPreferencesKey("livetv_selected_variant")
    val PINNED_CHANNELS: Preferences.Key<String> = stringPreferencesKey("livetv_pinned_channel_order")
}
