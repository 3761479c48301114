package app.hdr

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaCodecList
import android.os.Build
import android.util.Log
import android.view.Display
import androidx.media3.common.MimeTypes
import app.playback.Dv7Action
import app.playback.HdrDecisionResult

/**
 * Decides what the player does with a Dolby Vision profile 7 stream under the AUTO setting, from
 * what the display shows (its HDR types) and what the device decodes (its Dolby Vision decoders'
 * profiles). The player reads the result's decision, the display flags for its diagnostics, and
 * sets the base-layer preference it settled on for the session.
 */
object Dv7Evaluator {
    private const val TAG = "Dv7Evaluator"

    @Volatile
    private var baseLayerPreferred = false

    /** The session's choice: decode the HDR10 base layer of Dolby Vision streams rather than their enhancement. */
    fun setPreferBaseLayer(prefer: Boolean) {
        baseLayerPreferred = prefer
    }

    fun prefersBaseLayer(): Boolean = baseLayerPreferred

    /**
     * The decision for the default display of [context]; [libraryLoaded] is whether the native
     * conversion library (libdovi) is there, without which no stream is converted to profile 8.1.
     * Profile 7 plays as it is only on a Dolby Vision display with a profile 7 (dvhe.dtb) decoder;
     * a Dolby Vision display with only profile 8.1 decoders (dvhe.stn/dvhe.st) gets the conversion
     * when the library is loaded; every other case (no Dolby Vision on the display, its HDR types
     * unknown, or no way to show profile 7) plays the HDR10 base layer.
     */
    internal fun evaluate(context: Context, libraryLoaded: Boolean): HdrDecisionResult {
        val hdrTypes = displayHdrTypes(context)
        val hdrCapsKnown = hdrTypes != null
        val types = hdrTypes ?: IntArray(0)
        val displayDv = Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION in types
        val displayHdr10 = Display.HdrCapabilities.HDR_TYPE_HDR10 in types
        val displayHdr10Plus = Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS in types
        val displayHlg = Display.HdrCapabilities.HDR_TYPE_HLG in types
        val profiles = dolbyVisionDecoderProfiles()
        val dtb = CodecProfileLevel.DolbyVisionProfileDvheDtb in profiles
        val stn = CodecProfileLevel.DolbyVisionProfileDvheStn in profiles
        val st = CodecProfileLevel.DolbyVisionProfileDvheSt in profiles
        val manufacturer = Build.MANUFACTURER.orEmpty().lowercase()
        val action = when {
            displayDv && dtb -> Dv7Action.PLAY_NATIVE
            displayDv && libraryLoaded && (stn || st) -> Dv7Action.CONVERT_TO_DV81
            else -> Dv7Action.HDR10_BASE_LAYER
        }
        val result = HdrDecisionResult(
            decision = action,
            hdrCapsKnown = hdrCapsKnown,
            displayDv = displayDv,
            displayHdr10 = displayHdr10,
            displayHdr10Plus = displayHdr10Plus,
            displayHlg = displayHlg,
            codecSupportsDvheDtb = dtb,
            codecSupportsDvheStn = stn,
            codecSupportsDvheSt = st,
            isAmazonFireTv = manufacturer == "amazon",
            isSamsung = manufacturer == "samsung",
            isXiaomi = manufacturer == "xiaomi",
            bridgeReady = libraryLoaded,
            apiLevel = Build.VERSION.SDK_INT,
        )
        Log.i(TAG, result.toString())
        return result
    }

    /**
     * The HDR types the default display shows: those of its current mode (API 34+) together with
     * its HDR capabilities; null when there is no display or it reports no capabilities.
     */
    @Suppress("DEPRECATION")
    fun displayHdrTypes(context: Context): IntArray? {
        val display = (context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)
            ?.getDisplay(Display.DEFAULT_DISPLAY) ?: return null
        val caps = runCatching { display.hdrCapabilities }.getOrNull()
        val modeTypes = if (Build.VERSION.SDK_INT >= 34) {
            runCatching { display.mode.supportedHdrTypes }.getOrNull()
        } else {
            null
        }
        if (caps == null && modeTypes == null) return null
        return ((caps?.supportedHdrTypes ?: IntArray(0)) + (modeTypes ?: IntArray(0))).distinct().toIntArray()
    }

    /** The Dolby Vision profiles the device's decoders list (empty when it has none). */
    private fun dolbyVisionDecoderProfiles(): Set<Int> = runCatching {
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { !it.isEncoder && it.supportedTypes.any { t -> t.equals(MimeTypes.VIDEO_DOLBY_VISION, ignoreCase = true) } }
            .flatMap { info ->
                info.getCapabilitiesForType(MimeTypes.VIDEO_DOLBY_VISION).profileLevels.map { it.profile }
            }
            .toSet()
    }.getOrDefault(emptySet())
}
