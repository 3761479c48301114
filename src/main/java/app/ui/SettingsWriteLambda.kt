/*
 * Persists one boolean display setting to the owner's preferences DataStore when invoked as a
 * suspend function. caseIndex chooses both the SettingsAction subtype the state is expected to be
 * and the preference key it writes. The flag is read from that action and stored in a single edit
 * transaction.
 */
package app.ui

import androidx.datastore.preferences.core.edit

class SettingsWriteLambda(
    private val owner: PrivaViaViewModel,
    private val state: SettingsAction,
    private val caseIndex: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // edit suspends until the change is written, so invoke returns only after the preference
        // is stored.
        val store = owner.localStore
        // Each branch's cast assumes the caller paired caseIndex with the matching action subtype;
        // a mismatch throws ClassCastException. For example, caseIndex 3 needs an ImdbToggle and
        // writes showImdbRatingKey.
        when (caseIndex) {
            0 -> {
                val enabled = (state as ToggleShowOnHero).value
                store.dataStore.edit { it[store.showReleaseInfoOnHeroKey] = enabled }
            }
            1 -> {
                val enabled = (state as EnabledToggle).enabled
                store.dataStore.edit { it[store.posterRatingEnabledKey] = enabled }
            }
            2 -> {
                val enabled = (state as ToggleShowEvent).enabled
                store.dataStore.edit { it[store.showPrefetchOverlayKey] = enabled }
            }
            3 -> {
                val enabled = (state as ImdbToggle).enabled
                store.dataStore.edit { it[store.showImdbRatingKey] = enabled }
            }
            4 -> {
                val enabled = (state as ToggleTmdbAction).enabled
                store.dataStore.edit { it[store.showTmdbRatingKey] = enabled }
            }
            5 -> {
                val enabled = (state as MediaTrack).enabled
                store.dataStore.edit { it[store.mediaTrackProtectionEnabledKey] = enabled }
            }
            6 -> {
                val enabled = (state as ToggleTomatoesAction).enabled
                store.dataStore.edit { it[store.showRtCriticsRatingKey] = enabled }
            }
            7 -> {
                val enabled = (state as ToggleAudience).enabled
                store.dataStore.edit { it[store.showRtAudienceRatingKey] = enabled }
            }
            8 -> {
                // Like ToggleShowOnHero, this type exposes its flag as value rather than enabled.
                val enabled = (state as ToggleMetacritic).value
                store.dataStore.edit { it[store.showMetacriticRatingKey] = enabled }
            }
            else -> {
                // Any index outside 0 to 8, including a negative one, lands here, casts to
                // ToggleMal and writes showMalRatingKey.
                val enabled = (state as ToggleMal).value
                store.dataStore.edit { it[store.showMalRatingKey] = enabled }
            }
        }
    }
}
