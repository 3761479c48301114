/*
 * Defines a suspend function object that applies one preference update per instance, with the
 * update picked by the integer in variant. The invoke method casts target, payload and sometimes
 * prefs to the types its chosen branch expects, so a mismatched combination throws
 * ClassCastException. Most branches hand an enum constant's name to editor.e under a
 * store-specific key. The list and set branches first take what editor.b returns for a key,
 * treating null as empty, then merge or filter it and pass the result back.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.WatchedItem
import ixrivo.SortOrder
import app.stream.BadgePlacement
import app.stream.StreamBadgeRules
import app.stream.StreamBadgeSettings
import util.HashUtils
import v4.b
import v4.d
import v4.e
import java.io.File

/**
 * Shared preference update block; [variant] selects which store and value are written.
 * Variant 8 writes a script file instead of touching the preferences.
 */
class PreferenceUpdateLambda(
    val variant: Int,
    val target: Any?,
    val payload: Any?,
    val prefs: Any? = null,
) : suspend (Any?) -> Unit {

    /**
     * Packs the arguments so that variant is 8, target is the name, payload is the content and
     * prefs is the directory, which is the layout the variant 8 branch of invoke casts against.
     */
    constructor(file: File, name: String, content: String) : this(8, name, content, file)

    override suspend fun invoke(receiver: Any?) {
        // This check comes before the receiver cast, so a variant 8 call never casts its receiver.
        if (variant == 8) {
            // Writes the script content to "<name>.js" inside the given directory
            val s = target as String
            File(prefs as File, HashUtils.withSuffix(s, ".js")).writeText(payload as String)
            return
        }
        // Every other variant requires a receiver of this type and throws ClassCastException
        // before any key is touched if it gets something else.
        val editor = receiver as v4.b_2
        when (variant) {
            // Variants 0 to 7 store the constant's name, so renaming a constant changes the string
            // written under its key.
            0 -> {
                val s = target as LocalStore
                editor.e(s.subtitleOverlayModeKey, (payload as SubtitleOverlayMode).name)
            }
            1 -> {
                val s = target as LocalStore
                editor.e(s.engineKey, (payload as EngineChoice).name)
            }
            2 -> {
                val s = target as LocalStore
                editor.e(s.subtitleModeKey, (payload as SubtitleMode).name)
            }
            3 -> {
                val s = target as LocalStore
                editor.e(s.loadResultKey, (payload as LoadResult).name)
            }
            4 -> {
                val s = target as LocalStore
                editor.e(s.playerChoiceKey, (payload as PlayerChoice).name)
            }
            5 -> {
                val s = target as LocalStore
                editor.e(s.streamAutoPlayModeKey, (payload as ScraperEntity).name)
            }
            6 -> {
                val s = target as LocalStore
                editor.e(s.sortModeKey, (payload as SubtitleRepository).name)
            }
            7 -> {
                val s = target as LocalStore
                editor.e(s.providerConfigKey, (payload as ProviderConfig).name)
            }
            9 -> {
                val s = target as ChannelOrderStore
                // The value from editor.b may be null. Matching by id replaces the first profile
                // in place and keeps its position, otherwise it appends. Example: with [A, B], a
                // payload B' gives [A, B'], and a payload C gives [A, B, C].
                val ids = ChannelOrderStore.decodeOrder(s, editor.b(s.key) as String?).toMutableList()
                val value = payload as UserProfile
                val index = ids.indexOfFirst { it.id == value.id }
                if (index >= 0) ids[index] = value else ids.add(value)
                editor.e(s.key, ChannelOrderStore.encodeOrder(s, ids))
            }
            10 -> {
                val s = target as CatalogStore
                val k = s.key
                val addonId = payload as String
                // Removes every entry equal to addonId ignoring case, so "Foo" also drops "foo"
                // and "FOO". An emptied list goes to editor.d instead of being encoded as an empty
                // list.
                val current = (CatalogStore.decodeList(s, editor.b(k) as String?)).filterNot { it.equals(addonId, ignoreCase = true) }
                if (current.isEmpty()) editor.d(k) else editor.e(k, s.codec.encode(current))
            }
            11 -> {
                val s = target as CatalogStore
                editor.e(s.key, s.codec.encode(payload as List<String>))
            }
            12 -> {
                val s = target as StreamBadgeSettingsDataStore
                val k = s.rulesKey
                // Writes only when editor.b yields null for the rules key, so rules that are
                // already present are left untouched.
                if (editor.b(k) == null) {
                    val normalizedRules = (payload as StreamBadgeRules).normalized()
                    editor.e(k, s.codec.encodeToString(StreamBadgeRules.serializer(), normalizedRules))
                }
            }
            13 -> {
                val s = target as StreamBadgeSettings
                val s1 = payload as StreamBadgeSettingsDataStore
                val normalizedRules = s.rules.normalized()
                // Rules are normalized first, and whether they have imports decides between
                // encoding them and calling editor.d on the key.
                if (normalizedRules.hasImports()) editor.e(s1.rulesKey, s1.codec.encodeToString(StreamBadgeRules.serializer(), normalizedRules)) else editor.d(s1.rulesKey)
                // The three display settings are written whatever happened to the rules key.
                editor.e(s1.showFileSizeKey, s.showFileSizeBadges)
                editor.e(s1.showAddonLogoKey, s.showAddonLogo)
                editor.e(s1.badgePlacementKey, s.badgePlacement.name)
            }
            14 -> {
                val s = target as StreamBadgeSettingsDataStore
                editor.e(s.badgePlacementKey, (payload as BadgePlacement).name)
            }
            15 -> {
                val s = target as LayoutSettingsStore
                editor.e(s.customThemeColorsKey, (payload as CustomThemeColors).encode())
                // Choosing custom colors also forces the theme key to "CUSTOM" in the same block.
                editor.e(s.appThemeKey, "CUSTOM")
            }
            16 -> {
                val s = target as LayoutSettingsStore
                editor.e(s.fontFamilyKey, (payload as AppFont).name)
            }
            17 -> {
                val s = target as LayoutSettingsStore
                editor.e(s.uiStyleKey, (payload as SettingsUiStyle).name)
            }
            18 -> {
                val s = target as LayoutSettingsStore
                editor.e(s.appThemeKey, (payload as AppTheme).name)
            }
            19 -> {
                val s = target as TmdbSettingsDataStore
                val value = payload as String
                // Blank input, including whitespace only, becomes "en". For example "  " gives
                // "en" and "de" stays "de".
                editor.e(s.languageKey, if (value.isBlank()) "en" else value)
            }
            20 -> {
                val s = target as PerformanceSettings
                val tokens = payload as TraktTokenResponseDto
                editor.e(s.accessTokenKey, tokens.accessToken)
                editor.e(s.refreshTokenKey, tokens.refreshToken)
                editor.e(s.tokenTypeKey, tokens.tokenType)
                editor.e(s.createdAtKey, tokens.createdAt)
                // Unlike the other token fields, expiresIn goes through io.sentry.config.a_2.F
                // before it is passed on.
                editor.e(s.expiresInKey, io.sentry.config.a_2.F(tokens.expiresIn))
            }
            21 -> {
                val s = target as ListSettingsEntity
                val pid = payload as String
                // This is a set union, so a null result counts as empty and a duplicate changes
                // nothing. For example {"a"} plus "a" stays {"a"}, and null plus "b" gives {"b"}.
                editor.e(s.selectedIdsKey, ((editor.b(s.selectedIdsKey) as Set<String>?) ?: emptySet<String>()) + pid)
            }
            22 -> {
                val s = target as ListSettingsEntity
                editor.e(s.sourceModeKey, (payload as LibrarySourceMode).name)
            }
            23 -> {
                val s = target as ListSettingsEntity
                editor.e(s.sortKey, (payload as LibrarySortMode).name)
            }
            24 -> {
                val s = target as ListSettingsEntity
                editor.e(s.sortOrderKey, (payload as SortOrder).name)
            }
            25 -> {
                val s = target as ListSettingsEntity
                editor.e(s.syncSourceKey, (payload as LibrarySyncSource).name)
            }
            26 -> {
                val s = payload as WatchedItem
                val s1 = target as WatchedItemsPreferences
                val existing = (editor.b(s1.watchedKey) as Set<String>?) ?: emptySet<String>()
                val targetKey = WatchedItemsPreferences.keyOf(s)
                // Drops every entry whose parsed key matches the item's key, then adds its new
                // encoding. Marking an item again therefore replaces its earlier entries instead
                // of piling up copies.
                editor.e(s1.watchedKey, existing.filterNot { s1.parseKey(it) == targetKey }.toSet() + s1.codec.encode(s))
            }
            27 -> {
                val s = payload as ArrayList<WatchedItem>
                val s1 = target as WatchedItemsPreferences
                val existing = (editor.b(s1.watchedKey) as Set<String>?) ?: emptySet<String>()
                val targetKeys = s.map { WatchedItemsPreferences.keyOf(it) }.toSet()
                // Batch form of variant 26 done in one filtering pass. An empty list leaves the
                // set's contents as they were.
                editor.e(s1.watchedKey, existing.filterNot { s1.parseKey(it) in targetKeys }.toSet() + s.map { s1.codec.encode(it) })
            }
            28 -> {
                val s = target as WatchedItemsPreferences
                val key = payload as String
                val existing = (editor.b(s.watchedKey) as Set<String>?) ?: emptySet<String>()
                // Removes entries whose parsed key equals the given key. A key with no match
                // leaves the set unchanged.
                editor.e(s.watchedKey, existing.filterNot { s.parseKey(it) == key }.toSet())
            }
            else -> {
                val s = target as WatchedItemsPreferences
                val targetKeys = payload as Set<String>
                val existing = (editor.b(s.watchedKey) as Set<String>?) ?: emptySet<String>()
                // Bulk removal in one pass, where an entry is dropped if its parsed key is any
                // member of targetKeys.
                editor.e(s.watchedKey, existing.filterNot { s.parseKey(it) in targetKeys }.toSet())
            }
        }
    }
}
