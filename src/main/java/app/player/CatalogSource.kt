package app.player

import androidx.media3.extractor.TrackOutput
import app.config.ExtractorCallback

/** A text track's output: every sample goes on to the delegate's track. */
class CatalogSource(
    delegate: TrackOutput,
    val handler: ExtractorCallback,
    val extractor: TrackAwareExtractor,
) : TrackOutput by delegate
