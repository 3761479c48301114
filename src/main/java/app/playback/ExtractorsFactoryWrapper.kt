package app.playback

import android.net.Uri
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import mkv.MatroskaSubtitleExtractor

/**
 * ExtractorsFactory wrapper that decides for every extractor Media3 hands us:
 *
 *  - **Matroska** → replaced by [MatroskaSubtitleExtractor].
 *
 *  - **TS / MP4 / fragmented MP4**, when any option is enabled → wrapped in
 *    [DelegatingExtractor] with the NAL format of the container.
 *
 *  - **Everything else** → returned unchanged.
 *
 * All checks are by the extractor's fully-qualified class name.
 */
class ExtractorsFactoryWrapper(
    private val delegate: DefaultExtractorsFactory,
    private val config: ExtractorConfig,
    private val optionOne: Boolean,
    private val optionTwo: Boolean,
) : ExtractorsFactory {
    override fun createExtractors(): Array<Extractor> =
        delegate.createExtractors().map { wrapExtractor(it) }.toTypedArray()

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> =
        delegate.createExtractors(uri, responseHeaders).map { wrapExtractor(it) }.toTypedArray()

    fun wrapExtractor(extractor: Extractor): Extractor {
        // Matroska: without addHevcDropTransfer a neutral config is used.
        if (extractor.javaClass.name == "androidx.media3.extractor.mkv.MatroskaExtractor") {
            // Matroska is replaced, not wrapped, and this runs before the option check, so it
            // applies even with every option off. optionOne reaches ClickHandler only when
            // addHevcDropTransfer is off.
            return MatroskaSubtitleExtractor(
                subtitleParserFactory = DefaultSubtitleParserFactory(),
                subtitleOutputWrapper = ClickHandler(
                    if (!config.addHevcDropTransfer) ExtractorConfig(-1, false, false, false, false) else config,
                    optionOne && !config.addHevcDropTransfer,
                    optionTwo,
                ),
            )
        }

        val className = extractor.javaClass.name
        val isTs = className.contains("TsExtractor")
        // contains("Mp4Extractor") also matches FragmentedMp4Extractor, so the first test is
        // covered by the second.
        val isMp4 = className.contains("FragmentedMp4Extractor") || className.contains("Mp4Extractor")
        // With every option off the extractor is used unwrapped.
        val needsHevcSurface = config.addHevcDropTransfer || optionOne || optionTwo
        if (!needsHevcSurface) return extractor

        // MP4 samples carry length-prefixed NAL units and TS carries Annex B start codes; any
        // other container yields null and stays unwrapped.
        val nalFormat = when {
            isMp4 -> NalFormat.LENGTH_DELIMITED
            isTs -> NalFormat.ANNEX_B
            else -> null
        }
        return if (nalFormat != null) {
            DelegatingExtractor(extractor, config, nalFormat, optionOne, optionTwo)
        } else {
            extractor
        }
    }
}
