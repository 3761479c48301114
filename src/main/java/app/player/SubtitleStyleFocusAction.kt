/*
 * Runs when subtitle focus moves from the option rail back to the style section. It first picks
 * which option stays selected, then chooses a style row and schedules focus on it. The selection
 * tries the value stored under the selected key, then the focused option key, then the first
 * option, and takes each only if it matches an option id. The style key comes from focusKey with
 * fallbacks to "delay_set", and focus is requested by incrementing focusRequestCounter unless that
 * key is already pending and focused.
 */
package app.player

import android.util.Log
import com.sysalin.tv.data.local.SubtitleStyleSettings

class SubtitleStyleFocusAction(
    val skipStyleFocus: Boolean,
    val options: List<SubtitleOptionRailItem>,
    val focusKey: String?,
    val optionValuesState: androidx.compose.runtime.MutableState<Map<String, String>>,
    val selectedOptionKeyState: androidx.compose.runtime.MutableState<String>,
    val focusedOptionKeyState: androidx.compose.runtime.MutableState<String?>,
    val selectedOptionState: androidx.compose.runtime.MutableState<String?>,
    val focusRequestState: androidx.compose.runtime.MutableState<Boolean>,
    val styleSettings: SubtitleStyleSettings,
    val validKeys: Map<String, *>,
    val pendingFocusKeyState: androidx.compose.runtime.MutableState<String?>,
    val focusedSectionState: androidx.compose.runtime.MutableState<LiveTvRepository>,
    val focusedStyleKeyState: androidx.compose.runtime.MutableState<String?>,
    val focusRequestCounter: androidx.compose.runtime.MutableState<Int>
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
                                                if (skipStyleFocus) return
                                                // Example: with values {"audio" to "en"}, selected
                                                // key "audio" and no option id "en", a focused key
                                                // "fr" that is an option id wins; if nothing matches
                                                // and options is empty, the result is null.
                                                val preservedValue = optionValuesState.value[selectedOptionKeyState.value]
                                                    ?.takeIf { candidateValue -> options.any { option -> option.id == candidateValue } }
                                                    ?: focusedOptionKeyState.value
                                                        ?.takeIf { candidateValue -> options.any { option -> option.id == candidateValue } }
                                                    ?: options.firstOrNull()?.id
                                                selectedOptionState.value = preservedValue
                                                // Set on every call that is not skipped, before the
                                                // style key is worked out.
                                                focusRequestState.value = true
                                                if (!skipStyleFocus) {
                                                    // A null focusKey falls back to the "delay_set" row.
                                                    val nextKey = focusKey
                                                        ?: "delay_set"
                                                    // Outline colour keys point at the outline toggle while the outline is off.
                                                    val normalizedKey = if (nextKey.startsWith("outline_color:") && !styleSettings.outlineEnabled) {
                                                        "outline_toggle"
                                                    } else {
                                                        nextKey
                                                    }
                                                    // Any key not in validKeys, the rewritten
                                                    // "outline_toggle" included, also falls back to
                                                    // "delay_set".
                                                    val nextStyleKey = normalizedKey
                                                        .takeIf { validKeys.containsKey(it) }
                                                        ?: "delay_set"
                                                    // When the same key is already pending and the STYLE
                                                    // section already has that key focused, the counter
                                                    // is left unchanged and only a log line is written.
                                                    if (pendingFocusKeyState.value == nextStyleKey &&
                                                        focusedSectionState.value == LiveTvRepository.STYLE &&
                                                        focusedStyleKeyState.value == nextStyleKey
                                                    ) {
                                                        Log.d("SubtitleFocus", "style_focus_skip reason=already_focused source=option_to_style key=$nextStyleKey")
                                                    } else {
                                                        pendingFocusKeyState.value = nextStyleKey
                                                        Log.d("SubtitleFocus", "style_focus_schedule source=option_to_style key=$nextStyleKey")
                                                        // Incrementing gives each request a new counter
                                                        // value even when the key repeats.
                                                        focusRequestCounter.value = focusRequestCounter.value + 1
                                                    }
                                                }
    }
}
