/*
 * Small single-argument mappings selected by kind: choosing input defaults by device type, reading
 * season or episode numbers, formatting header and hex strings, building language keys, reading
 * the discover location from preferences and setting JSON options. Each branch casts its argument
 * to the type it expects, so a wrong argument type throws ClassCastException. Any kind not
 * matched, including 29 and above, falls through to previewKey.
 */
package app.coroutines

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.ui.platform.b
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.media3.ui.SubtitleView
import com.sysalin.livetv.R
import com.sysalin.tv.core.torrent.handleTorrentSettingsCorruption
import com.sysalin.tv.data.local.DiscoverPreferenceKeys
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.previewKey
import java.util.Locale
import kotlinx.serialization.json.JsonBuilder
import platform.ContextHelpers
import text.TextHelpers

// Several small lambdas share this class; kind selects which body runs.
class PrivaViaActivities(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? = when (kind) {
        // Devices reporting the leanback (TV) feature get leanback input defaults; all others get
        // touch defaults.
        0 -> if (!(g1.h_2.A(it as g1.y1_2, b) as Context).packageManager.hasSystemFeature(
                PackageManager.FEATURE_LEANBACK,
            )
        ) {
            TouchInputDefaults.DEFAULT
        } else {
            LeanbackInputDefaults.DEFAULT
        }
        1 -> Unit
        2 -> true
        // A missing season maps to 0; kind 4 does the same for episode.
        3 -> (it as Video).season ?: 0
        4 -> (it as Video).episode ?: 0
        5 -> {
            val (key, value) = it as Map.Entry<*, *>
            // Line breaks become spaces and the value is cut to 160 chars, so the entry ("X-A",
            // "a\nb") yields "X-A=a b".
            val cleanHeaderValue =
                (value as String).replace('\n', ' ').replace('\r', ' ').take(160)
            "$key=$cleanHeaderValue"
        }
        6 -> {
            val text = it as String
            TextHelpers.normalize(text, "it", text).lowercase(Locale.US)
        }
        7 -> {
            val view = it as SubtitleView
            view.setTag(R.id.player_view_sidecar_generation_tag, null)
            view.setCues(emptyList())
            Unit
        }
        8 -> it != null
        // component1 of IndexedValue is the index, not the value.
        9 -> (it as kotlin.collections.IndexedValue<*>).component1()
        10 -> {
            val (normalizedKey, _) =
                it as Map.Entry<*, *>
            when (normalizedKey as String) {
                "__unknown__" -> "\uFFFF"
                "__off__" -> Subtitle.languageCodeToName("none")
                    .lowercase(Locale.ROOT)
                else -> Subtitle.languageCodeToName(normalizedKey).lowercase(Locale.ROOT)
            }
        }
        11 -> 1.0f
        12 -> ContextHelpers.valueFor(it as Context)
        13 -> handleTorrentSettingsCorruption(it as CorruptionException)

        14 -> oa.m0_2.z()
        15 -> oa.m0_2.z()
        16 -> oa.m0_2.z()
        17 -> {
            val preferences = it as Preferences
            val discoverLocationRaw =
                preferences[DiscoverPreferenceKeys.discoverLocationKey] ?: DiscoverLocation.IN_SEARCH.name
            // valueOf throws on an unknown name; runCatching turns that, like a missing key, into
            // IN_SEARCH.
            runCatching { DiscoverLocation.valueOf(discoverLocationRaw) }.getOrDefault(DiscoverLocation.IN_SEARCH)
        }
        18 -> {
            val preferences = it as Preferences
            val lastNonOff = preferences[DiscoverPreferenceKeys.lastNonOffDiscoverLocationKey]
                ?.takeUnless { value -> value == "OFF" }
            val discoverLocationRaw = preferences[DiscoverPreferenceKeys.discoverLocationKey]
                ?.takeUnless { value -> value == "OFF" }
            val fallbackName = discoverLocationRaw ?: DiscoverLocation.IN_SEARCH.name
            // The last non-OFF choice wins over the current one; "OFF" in either key counts as
            // absent, so if both are OFF or missing the result is IN_SEARCH.
            val preferredName = lastNonOff ?: fallbackName
            runCatching { DiscoverLocation.valueOf(preferredName) }.getOrDefault(DiscoverLocation.IN_SEARCH)
        }
        19 -> {
            val text = it as String
            TextHelpers.normalize(text, "it", text)
        }
        20 -> (it as String).isNotEmpty()
        21 -> {
            Log.e("ProfileDataStore", "DataStore corrupted: ${(it as CorruptionException).message} — resetting to empty")
            oa.m0_2.z()
        }
        22 -> {
            val (key, value) = it as Map.Entry<*, *>
            "$key:$value"
        }
        23 -> oa.m0_2.z()
        24 -> oa.m0_2.z()
        25 -> {
            val repeat = it as JsonBuilder
            // Decoding tolerates unknown JSON fields, and null properties are left out when
            // encoding.
            repeat.ignoreUnknownKeys = true
            repeat.explicitNulls = false
            Unit
        }
        // Java formats a negative Byte as unsigned, so -1 gives "ff" and 10 gives "0a".
        26 -> "%02x".format(
            it as Byte,
        )
        27 -> {
            val progress = it as WatchProgress
            // True only when both season and episode are set.
            progress.season != null && progress.episode != null
        }
        28 -> (it as WatchProgress).contentId
        else -> previewKey(it as MetaPreview)
    }
}
