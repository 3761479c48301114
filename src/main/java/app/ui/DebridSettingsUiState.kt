/*
 * Holds an immutable snapshot of the debrid settings screen and works out which providers are
 * usable from it. A provider counts as configured when its API key is non-blank. resolverProviders
 * combines that with the list and capability flags from DebridApiKeyParser; getPreferredProvider
 * builds on it, and isDebridReady builds on that. Changes are made by copying the data class, so
 * each derived answer reflects one consistent state.
 */
package app.ui

import android.graphics.Bitmap
import app.util.DebridApiKeyParser
import app.util.DebridCapability
import app.util.DebridProvider
import com.sysalin.tv.domain.model.DebridStreamCodecFilter
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter
import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamSortMode

data class DebridSettingsUiState(
    val enabled: Boolean,
    val cloudLibraryEnabled: Boolean,
    val torboxApiKey: String,
    val pellefenApiKey: String,
    val realDebridApiKey: String,
    val preferredResolverProviderId: String,
    val instantPlaybackPreparationLimit: Int,
    val streamMaxResults: Int,
    val streamSortMode: DebridStreamSortMode,
    val streamMinimumQuality: DebridStreamMinimumQuality,
    val streamDolbyVisionFilter: DebridStreamFeatureFilter,
    val streamHdrFilter: DebridStreamFeatureFilter,
    val streamCodecFilter: DebridStreamCodecFilter,
    val streamPreferences: DebridStreamPreferences,
    val streamNameTemplate: String,
    val streamDescriptionTemplate: String,
    val isFormatterQrModeActive: Boolean,
    val formatterQrCodeBitmap: Bitmap?,
    val formatterServerUrl: String?,
    val serverError: String?,
) {
    /**
     * Any id not listed maps to a blank key, so such a provider is treated as unconfigured
     * everywhere below.
     */
    fun getApiKey(providerId: String): String = when (providerId) {
        "torbox" -> torboxApiKey
        "pellefen" -> pellefenApiKey
        "realdebrid" -> realDebridApiKey
        else -> ""
    }

    /**
     * Falls back to the first resolver when the preferred id is absent or lacks a key. For
     * example, with preference "realdebrid", a blank Real-Debrid key and a set TorBox key, this
     * returns TorBox, provided TorBox has a resolve capability.
     */
    fun getPreferredProvider(): DebridProvider? {
        return resolverProviders().firstOrNull { it.providerId == preferredResolverProviderId }
            ?: resolverProviders().firstOrNull()
    }

    /**
     * Both the master toggle and at least one keyed resolver are needed.
     */
    fun isDebridReady(): Boolean {
        return enabled && getPreferredProvider() != null
    }

    /**
     * Ignores enabled, cloudLibraryEnabled and the resolve capabilities.
     */
    fun hasCloudLibraryProvider(): Boolean {
        return DebridApiKeyParser.providers().any { provider ->
            getApiKey(provider.providerId).isNotBlank() &&
                provider.hasCapability(DebridCapability.CloudLibrary)
        }
    }

    /**
     * Either resolve capability qualifies. The order follows DebridApiKeyParser.providers(), which
     * decides the fallback choice.
     */
    fun resolverProviders(): List<DebridProvider> {
        return DebridApiKeyParser.providers().filter { provider ->
            getApiKey(provider.providerId).isNotBlank() &&
                (provider.hasCapability(DebridCapability.ClientResolve) ||
                    provider.hasCapability(DebridCapability.LocalTorrentResolve))
        }
    }
}
