package app.player

import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.SubtitleParser

/** The extractors and subtitle parser factories a player was built with, for media sources built later. */
class SubtitleFactoryHolder {
    var extractorsFactory: ExtractorsFactory? = null
    var subtitleParserFactory: SubtitleParser.Factory? = null
}
