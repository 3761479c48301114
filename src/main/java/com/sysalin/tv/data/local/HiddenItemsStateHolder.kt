/*
 * Turns a preferences snapshot into a watched-key list and a key-to-boolean mark map, both stored
 * as JSON strings under the two keys below. Reading never throws: an absent or unparseable value
 * reads as empty.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** Watched keys and their watch marks, stored as JSON ("watched_keys", "watch_marks"); what [WatchStatusSyncLambda] reads. */
internal class HiddenItemsStateHolder {
    val listKey = stringPreferencesKey("watched_keys")
    val mapKey = stringPreferencesKey("watch_marks")
    val codec = Codec()

    class Codec {
        private val list = ListSerializer(String.serializer())
        private val map = MapSerializer(String.serializer(), Boolean.serializer())
        // The two encode overloads are picked by argument type, List or Map, and both use the
        // default Json instance.
        fun encode(keys: List<String>): String = Json.encodeToString(list, keys)
        fun encode(marks: Map<String, Boolean>): String = Json.encodeToString(map, marks)
        // A null value and text that fails to parse both give an empty result, e.g. "[1" decodes
        // to emptyList().
        fun decodeList(raw: String?): List<String> = raw?.let { runCatching { Json.decodeFromString(list, it) }.getOrNull() } ?: emptyList()
        fun decodeMap(raw: String?): Map<String, Boolean> = raw?.let { runCatching { Json.decodeFromString(map, it) }.getOrNull() } ?: emptyMap()
    }

    /** A key in its stored form: trimmed. */
    fun sourceOf(key: String): String = key.trim()

    /**
     * An absent "watched_keys" entry reaches decodeList as null, so it reads as an empty list.
     */
    fun readWatchedKeys(prefs: Preferences): List<String> = codec.decodeList(prefs[listKey])

    fun readWatchMarks(prefs: Preferences): Map<String, Boolean> = codec.decodeMap(prefs[mapKey])
}
