package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.player.DataSourceFactories
import app.progress.ProfileManager
import app.stream.BadgeImportParser
import app.stream.BadgePlacement
import app.stream.StreamBadgeRules
import app.stream.StreamBadgeSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.Request

/**
 * The stream badge settings of each profile (the "stream_badge_settings" store): the badge imports
 * (StreamBadgeRules, normalized, as JSON under [rulesKey]), whether file sizes and addon logos show,
 * and where the badges are drawn.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class StreamBadgeSettingsDataStore(
    val dataStoreFactory: PreferenceStore,
    private val profileManager: ProfileManager,
) {
    /** The store of the profile active now. */
    val dataStore: DataStore<Preferences>
        get() = dataStoreFactory.getDataStore(profileManager.activeProfileId.value, "stream_badge_settings")

    val rulesKey = stringPreferencesKey("badge_rules")
    val showFileSizeKey = booleanPreferencesKey("show_file_size_badges")
    val showAddonLogoKey = booleanPreferencesKey("show_addon_logo")
    val badgePlacementKey = stringPreferencesKey("badge_placement")

    /** Reads stored rules that carry fields this version does not know. */
    val codec: Json = Json { ignoreUnknownKeys = true }

    /** The active profile's settings; stored rules that no longer decode count as no imports. */
    val badgeSettings: Flow<StreamBadgeSettings> = profileManager.activeProfileId
        .flatMapLatest { dataStoreFactory.getDataStore(it, "stream_badge_settings").data }
        .map { read(it) }
        .distinctUntilChanged()

    internal fun read(p: Preferences): StreamBadgeSettings {
        val d = StreamBadgeSettings()
        val rules = p[rulesKey]?.let { runCatching { codec.decodeFromString(StreamBadgeRules.serializer(), it) }.getOrNull() }
        return StreamBadgeSettings(
            rules = rules ?: d.rules,
            showFileSizeBadges = p[showFileSizeKey] ?: d.showFileSizeBadges,
            showAddonLogo = p[showAddonLogoKey] ?: d.showAddonLogo,
            badgePlacement = BadgePlacement.entries.firstOrNull { it.name == p[badgePlacementKey] } ?: d.badgePlacement,
        )
    }

    /** Saves [settings]; rules without imports remove the stored rules. */
    suspend fun save(settings: StreamBadgeSettings) {
        val rules = settings.rules.normalized()
        dataStore.edit { p ->
            if (rules.hasImports()) p[rulesKey] = codec.encodeToString(StreamBadgeRules.serializer(), rules) else p.remove(rulesKey)
            p[showFileSizeKey] = settings.showFileSizeBadges
            p[showAddonLogoKey] = settings.showAddonLogo
            p[badgePlacementKey] = settings.badgePlacement.name
        }
    }

    /**
     * Downloads the badge file at [url] and saves it as the active import (replacing an import from
     * the same URL). Fails with the parser's IllegalArgumentException for a file without usable
     * filters, or an IOException when the download fails; nothing is saved then.
     */
    suspend fun importFrom(url: String): StreamBadgeRules {
        val payload = withContext(Dispatchers.IO) {
            DataSourceFactories.sharedClient.newCall(Request.Builder().url(url.trim()).build()).execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $url")
                response.body.string()
            }
        }
        val group = BadgeImportParser.parse(url, payload)
        var saved = StreamBadgeRules()
        dataStore.edit { p ->
            val current = p[rulesKey]?.let { runCatching { codec.decodeFromString(StreamBadgeRules.serializer(), it) }.getOrNull() } ?: StreamBadgeRules()
            saved = current.withImport(group)
            p[rulesKey] = codec.encodeToString(StreamBadgeRules.serializer(), saved)
        }
        return saved
    }
}
