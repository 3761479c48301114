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
import app.hdr.Dv7Evaluator
import app.navigation.AppRoutes
import app.playback.DelegatingExtractor
import app.playback.MediaType
import app.playback.LastPlaybackDiagnostics
import com.sysalin.tv.MainActivity
import kotlin.jvm.internal.Ref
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

/** The Dolby Vision profile 7 handling of a stream, as the first commit's player setup decides it, follows the display's HDR capabilities (the AUTO setting). */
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
        val session = vm.playbackSession
        awaitMain("playing") { session.isPlayerInitialized && vm.player.started }
        // No Dolby Vision on the display: the setup plays the HDR10 base layer, its RPU stripped by the extractors.
        assertEquals("hdr10-base-layer-mode", session.doviStatus)
        assertTrue(session.hdr10BaseLayer && Dv7Evaluator.prefersBaseLayer())
        assertTrue(session.extractorsFactory.wrapExtractor(Mp4Extractor()) is DelegatingExtractor)

        // On a Dolby Vision display the stream plays as it is, nothing converted or stripped.
        displayShows(Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION, Display.HdrCapabilities.HDR_TYPE_HDR10)
        val first = vm.player
        session.startPlayback(url, emptyMap(), 0L)
        awaitMain("playing again") { vm.player !== first && vm.player.started }
        assertEquals("dv7-mode-off", session.doviStatus)
        assertFalse(session.hdr10BaseLayer || session.dv7ConversionEnabled)
        assertFalse(session.extractorsFactory.wrapExtractor(Mp4Extractor()) is DelegatingExtractor)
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
        runUntil { session.isPlayerInitialized && session.player.started }
        assertEquals("hdr10-base-layer-mode", session.doviStatus)
        assertTrue(session.hdr10BaseLayer)
        assertFalse(Dv7Evaluator.prefersBaseLayer())

        // The device's codec list is read once; reset, it lists a profile 7 decoder instead.
        ShadowMediaCodecList.reset()
        addDolbyVisionDecoder(CodecProfileLevel.DolbyVisionProfileDvheDtb)
        var before = session.player
        session.startPlayback(url, emptyMap(), 0L)
        runUntil { session.player !== before && session.player.started }
        assertEquals("dv7-mode-off", session.doviStatus)
        assertFalse(session.hdr10BaseLayer)
        // The Dolby Vision decoder fails (PlayerEventListener as the setup registers it): the stream starts again
        // through the setup on its base layer, which the HEVC decoder plays.
        before = session.player
        PlayerEventListener(
            session, session.player, Ref.ObjectRef<LastPlaybackDiagnostics>().apply { element = LastPlaybackDiagnostics.EMPTY },
            true, false, session.activeSettings, false,
        ).onPlayerError(
            PlaybackException("MediaCodecVideoRenderer error, video/dolby-vision decoder failed", null, PlaybackException.ERROR_CODE_DECODING_FAILED),
        )
        assertTrue(url in session.dv7FallbackUrls)
        runUntil({ session.uiState.value.errorMessage }) { session.player !== before && session.player.started }
        assertTrue(session.hdr10BaseLayer)
        val dv = Format.Builder().setSampleMimeType(MimeTypes.VIDEO_DOLBY_VISION).setCodecs("dvhe.07.06").build()
        assertEquals(MimeTypes.VIDEO_H265, MediaType.baseLayerFormat(dv).sampleMimeType)
    }
}
