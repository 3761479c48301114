package app.player

import android.hardware.display.DisplayManager
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.Display
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.hdr.Dv7Evaluator
import app.navigation.AppRoutes
import app.playback.DelegatingExtractor
import app.playback.MediaType
import app.playback.Dv7Action
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.Dv7Mode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/** The Dolby Vision profile 7 handling of a stream follows the display's HDR capabilities (the AUTO setting). */
@RunWith(RobolectricTestRunner::class)
class HdrDv7ModeTest : PlayerServerSetup() {
    private fun displayShows(vararg hdrTypes: Int) {
        val dm = RuntimeEnvironment.getApplication().getSystemService(DisplayManager::class.java)!!
        shadowOf(dm.getDisplay(Display.DEFAULT_DISPLAY))
            .setDisplayHdrCapabilities(Display.DEFAULT_DISPLAY, 1000f, 500f, 0.05f, *hdrTypes)
    }

    /** A Dolby Vision decoder listing [profile]. */
    private fun addDolbyVisionDecoder(profile: Int) = ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName("c2.test.dolby-vision.decoder").setIsEncoder(false).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MimeTypes.VIDEO_DOLBY_VISION, 3840, 2160)).setIsEncoder(false)
                .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
                .setProfileLevels(arrayOf(CodecProfileLevel().apply { this.profile = profile; level = CodecProfileLevel.DolbyVisionLevelUhd60 }))
                .build(),
        ).build(),
    )

    @Test
    fun onThePlayerRoute_anHdr10DisplayGetsTheBaseLayer_andADolbyVisionDisplayThePlainStream() {
        // The device decodes profile 7 (the list is read once), but the display shows no Dolby Vision.
        addDolbyVisionDecoder(CodecProfileLevel.DolbyVisionProfileDvheDtb)
        displayShows(Display.HdrCapabilities.HDR_TYPE_HDR10, Display.HdrCapabilities.HDR_TYPE_HLG)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start route") { activity.navController?.currentDestination != null }
        val nav = activity.navController!!
        val url = server.put("/media/silence.wav", wav())
        nav.navigate(AppRoutes.player(url, "Silence", "tt9", "movie"))
        awaitMain("player route") { nav.currentDestination?.route?.startsWith("player/") == true }
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
        awaitMain("playing") { vm.player.started }
        val session = vm.playbackSession
        // No Dolby Vision on the display: the HDR10 base layer, its RPU stripped, and the stream plays through those extractors.
        assertEquals(Dv7Action.HDR10_BASE_LAYER, session.dv7Action)
        assertEquals(Dv7Mode.HDR10_BASE_LAYER, session.effectiveDv7Mode)
        assertTrue(session.hdr10BaseLayer && session.stripDvRpu && Dv7Evaluator.prefersBaseLayer())
        assertTrue(session.extractorsFactory.wrapExtractor(Mp4Extractor()) is DelegatingExtractor)

        // On a Dolby Vision display the stream plays as it is, nothing converted or stripped.
        displayShows(Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION, Display.HdrCapabilities.HDR_TYPE_HDR10)
        session.startPlayback(url, emptyMap(), 0L)
        awaitMain("playing again") { vm.player.started }
        assertEquals(Dv7Action.PLAY_NATIVE, session.dv7Action)
        assertEquals(Dv7Mode.OFF, session.effectiveDv7Mode)
        assertFalse(session.hdr10BaseLayer || session.stripDvRpu || session.dv7ConversionEnabled)
        assertFalse(Dv7Evaluator.prefersBaseLayer())
    }

    @Test
    fun profile7NeedsItsDecoderOrLibdovi_andADolbyVisionDecodeFailurePlaysTheBaseLayer() {
        val url = server.put("/media/silence.wav", wav())
        val session = playerSession()
        // A Dolby Vision display whose device decodes only profile 8.1 and has no libdovi: the base layer,
        // though the display keeps its Dolby Vision preference.
        displayShows(Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION)
        addDolbyVisionDecoder(CodecProfileLevel.DolbyVisionProfileDvheSt)
        session.startPlayback(url, emptyMap(), 0L)
        assertEquals(Dv7Action.HDR10_BASE_LAYER, session.dv7Action)
        assertTrue(session.hdr10BaseLayer && session.stripDvRpu)
        assertFalse(Dv7Evaluator.prefersBaseLayer())

        // The device's codec list is read once; reset, it lists a profile 7 decoder instead.
        ShadowMediaCodecList.reset()
        addDolbyVisionDecoder(CodecProfileLevel.DolbyVisionProfileDvheDtb)
        session.startPlayback(url, emptyMap(), 0L)
        assertEquals(Dv7Action.PLAY_NATIVE, session.dv7Action)
        runUntil { session.player.started }
        // The Dolby Vision decoder fails: the stream starts again on its base layer, which the HEVC decoder plays.
        session.handlePlayerError(
            PlaybackException("MediaCodecVideoRenderer error, video/dolby-vision decoder failed", null, PlaybackException.ERROR_CODE_DECODING_FAILED),
        )
        assertTrue(url in session.dv7FallbackUrls)
        assertTrue(session.hdr10BaseLayer && session.stripDvRpu)
        runUntil({ session.uiState.value.errorMessage }) { session.player.started }
        val dv = Format.Builder().setSampleMimeType(MimeTypes.VIDEO_DOLBY_VISION).setCodecs("dvhe.07.06").build()
        assertEquals(MimeTypes.VIDEO_H265, MediaType.baseLayerFormat(dv).sampleMimeType)
    }
}
