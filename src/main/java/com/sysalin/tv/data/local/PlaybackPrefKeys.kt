/*
 * Two preference keys for holding back the next episode's automatic load: a boolean switch and an
 * int one-shot marker. DataStore stores each value under its name string, so renaming a string
 * stops existing values from being read.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

/** Playback preference keys: the next-episode auto-load suppression and its one-shot marker. */
object PlaybackPrefKeys {
    val SUPPRESS_NEXT_EPISODE_AUTO_LOAD_KEY_NAME: Preferences.Key<Boolean> = booleanPreferencesKey("suppress_next_episode_auto_load")
    val SUPPRESS_NEXT_EPISODE_AUTO_LOAD_ONE_SHOT_KEY_NAME: Preferences.Key<Int> = intPreferencesKey("suppress_next_episode_auto_load_one_shot")
}
