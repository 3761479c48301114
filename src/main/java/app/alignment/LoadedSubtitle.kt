/*
 * Pairs parsed, timed cues with the subtitle's raw body text, when there is one.
 */
package app.alignment

import androidx.media3.extractor.text.CuesWithTiming

data class LoadedSubtitle(val cues: List<CuesWithTiming>, val rawBody: String?)
