/*
 * Registers fake decoders in Robolectric's codec list and asks DolbyVisionDecoderSelector for
 * decoder lists by MIME type. MediaCodecUtil caches decoder lookups, so each test clears that
 * cache after adding codecs, and tearDown clears it again so that no list carries into the next
 * test. One test has only an HEVC decoder and expects it to be returned for Dolby Vision, while
 * H.264 stays empty; the other adds a Dolby Vision decoder and expects only that one.
 */
package app.player

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/** The player's codec selector: Dolby Vision plays on the HEVC decoders when the device has no Dolby Vision one. */
@RunWith(RobolectricTestRunner::class)
class DolbyVisionDecoderSelectorTest {
    @After
    fun tearDown() = MediaCodecUtil.clearDecoderInfoCache()

    /**
     * Adds a non-encoder declaring one MIME type at 1920x1080, with a flexible YUV color format
     * and no profile levels; the assertions compare decoder names only.
     */
    private fun addDecoder(name: String, mime: String) = ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(mime, 1920, 1080)).setIsEncoder(false)
                .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).setProfileLevels(arrayOf()).build(),
        ).build(),
    )

    @Test
    fun withoutADolbyVisionDecoderTheHevcDecodersPlayIt() {
        addDecoder("c2.test.hevc.decoder", MimeTypes.VIDEO_H265)
        // Cleared after adding the codec, so that no lookup cached before this codec existed is
        // returned.
        MediaCodecUtil.clearDecoderInfoCache()
        val selector = DolbyVisionDecoderSelector()
        assertEquals(listOf("c2.test.hevc.decoder"), selector.getDecoderInfos(MimeTypes.VIDEO_DOLBY_VISION, false, false).map { it.name })
        // Other types keep the device's own list (no AVC decoder here).
        assertEquals(emptyList<String>(), selector.getDecoderInfos(MimeTypes.VIDEO_H264, false, false).map { it.name })
    }

    @Test
    fun aDolbyVisionDecoderOnTheDeviceIsUsed() {
        addDecoder("c2.test.hevc.decoder", MimeTypes.VIDEO_H265)
        addDecoder("c2.test.dolby-vision.decoder", MimeTypes.VIDEO_DOLBY_VISION)
        MediaCodecUtil.clearDecoderInfoCache()
        // The HEVC decoder is left out of the result: once a Dolby Vision decoder is present, only
        // that decoder is returned.
        assertEquals(listOf("c2.test.dolby-vision.decoder"), DolbyVisionDecoderSelector().getDecoderInfos(MimeTypes.VIDEO_DOLBY_VISION, false, false).map { it.name })
    }
}
