// Stand-in for the libass media library's AssSubtitleParserFactory (renamed app.ass.text): hands on to media3's
// DefaultSubtitleParserFactory, which parses SSA/ASS as cues.
package app.ass.text

import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleParser
import app.ass.AssHandler

class AssSubtitleParserFactory(val handler: AssHandler) : SubtitleParser.Factory by DefaultSubtitleParserFactory()
