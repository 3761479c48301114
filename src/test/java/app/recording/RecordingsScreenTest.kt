/*
 * Composes RecordingsScreen in a Robolectric activity, with a LiveRecordingArtViewModel built from
 * the graph's recorder, scheduler, descriptor source and meta services. One test records a
 * finished clip and counts the artwork lookups. One keeps a recording running and reads the width
 * of its red progress bar from the node modifiers. One opens a series rule's dialog and picks a
 * keep option. Each test tears its activity down at the end.
 */
package app.recording

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.livetv.CatalogDescriptorSource
import app.livetv2.LiveChannel
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.sidebar.ServiceComponent
import app.ui3.RecordingRed
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.UiNodes
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.iptv.IptvPanelStub

@RunWith(RobolectricTestRunner::class)
class RecordingsScreenTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own stub, which tearDown
     * stops.
     */
    private val server = IptvPanelStub()
    /**
     * This is a getter, so each access reads the application's graph again.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun tearDown() = server.stop()

    @Test
    fun recordingsScreen_composesTheRecordedList_andAsksForEachRecordingsArtworkOnce() {
        server.hlsStreams["news"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3)
        val recorder = component.provider22.get() as LiveTvRecorder
        // Waits for the recorder's startup jobs before the recording starts.
        runBlocking { recorder.scope.coroutineContext[Job]?.children?.forEach { it.join() } }
        val url = server.url("/hls/news/index.m3u8")
        val channel = LiveChannel("src|news|News", "src", "Src", "News", null, null, null, "G", "G", 1, url, emptyMap(), null, null)
        val done = CompletableDeferred<LiveTvRecording>()
        val now = System.currentTimeMillis()
        // A 2 s window keeps the finished recording short.
        recorder.startRecording(channel, url, "Evening news", null, null, now, 0L, now + 2_000L, onFinished = { done.complete(it) })
        runBlocking { withTimeout(20_000L) { done.await() } }

        val asked = ArrayList<String>()
        // This subclass logs every id it is asked for and returns null, so no artwork is found.
        // The list is locked because lookups may run off the test thread.
        val descriptors = object : CatalogDescriptorSource(recorder, component.provider24.get() as app.ondemand.LocalDatabase) {
            override suspend fun resolveDescriptor(id: String): Descriptor? {
                synchronized(asked) { asked += id }
                return null
            }
        }
        val vm = LiveRecordingArtViewModel(
            recorder,
            component.provider25.get() as LiveTvRecScheduler,
            descriptors,
            component.metaRepositoryProvider.get() as app.tmdb.TmdbIdService,
            component.provider102.get() as app.tmdb.MetaRepository,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.get().setContent { RecordingsScreen(onPlay = { _, _, _, _, _ -> }, viewModel = vm) }
        // Idling composes the first frame and starts the screen's loads.
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { withTimeout(5_000L) { while (synchronized(asked) { asked.isEmpty() }) kotlinx.coroutines.delay(20) } }
        // A second idle lets any repeated lookup from recomposition happen before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one lookup is expected, for the recording's id. getCompleted doesn't throw here
        // because done was awaited above.
        assertEquals(listOf(done.getCompleted().id), synchronized(asked) { asked.toList() })
        activity.pause().stop().destroy()
    }
    @Test
    fun aRecordingInProgress_showsItsLiveCardWithTheElapsedShareOfItsWindowFilled() {
        server.hlsStreams["live"] = IptvPanelStub.HlsStream(targetDuration = 2, window = 3)
        val recorder = component.provider22.get() as LiveTvRecorder
        // As in the app, the recording starts once the recorder has read its folders.
        runBlocking { recorder.scope.coroutineContext[Job]?.children?.forEach { it.join() } }
        val url = server.url("/hls/live/index.m3u8")
        val channel = LiveChannel("src|live|Live", "src", "Src", "Live", null, null, null, "G", "G", 2, url, emptyMap(), null, null)
        val now = System.currentTimeMillis()
        // A 10-minute window keeps the elapsed share strictly between 0 and 1 while the test runs.
        val recording = recorder.startRecording(channel, url, "Late show", null, null, now, 0L, now + 600_000L)
        val vm = LiveRecordingArtViewModel(
            recorder,
            component.provider25.get() as LiveTvRecScheduler,
            CatalogDescriptorSource(recorder, component.provider24.get() as app.ondemand.LocalDatabase),
            component.metaRepositoryProvider.get() as app.tmdb.TmdbIdService,
            component.provider102.get() as app.tmdb.MetaRepository,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.get().setContent { RecordingsScreen(onPlay = { _, _, _, _, _ -> }, viewModel = vm) }

        // The live card's bar: its red fill is as wide as the share of the window gone by.
        awaitMain("a red bar filled part way", timeoutMs = 30_000) { liveBarFill()?.let { it > 0f && it < 1f } == true }
        // Stops the recording so it doesn't outlive the test.
        vm.stopRecording(recording)
        activity.pause().stop().destroy()
    }

    @Test
    fun theSeriesDialogsKeepOption_keepsTheLastCountOfTheRuleAndCloses() {
        val recorder = component.provider22.get() as LiveTvRecorder
        val scheduler = component.provider25.get() as LiveTvRecScheduler
        val channel = ChannelSnapshot("src|quiz|Quiz", "src", "Quiz", null, "http://127.0.0.1:9/quiz.m3u8", emptyMap(), null)
        // The rule is saved with 0 as its last argument before the screen is composed.
        runBlocking { scheduler.saveRule(SeriesRule("r9", channel, "Quiz Night", 0)) }
        val vm = LiveRecordingArtViewModel(
            recorder,
            scheduler,
            CatalogDescriptorSource(recorder, component.provider24.get() as app.ondemand.LocalDatabase),
            component.metaRepositoryProvider.get() as app.tmdb.TmdbIdService,
            component.provider102.get() as app.tmdb.MetaRepository,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.get().setContent { RecordingsScreen(onPlay = { _, _, _, _, _ -> }, viewModel = vm) }

        // The series card opens its dialog; a keep option (SeriesSelectTask) closes it and keeps that many.
        awaitMain("the series card") { "Quiz Night" in texts() }
        click("Quiz Night")
        awaitMain("the series dialog") { "Keep the Last 3" in texts() }
        click("Keep the Last 3")
        // Both conditions must hold: the rule now keeps 3, and the option's text is gone because
        // the dialog closed.
        awaitMain("keep last 3, dialog closed") {
            scheduler.seriesState.value.single { it.id == "r9" }.keepLast == 3 && "Keep the Last 3" !in texts()
        }
        activity.pause().stop().destroy()
    }

    /**
     * Finds the first node whose modifiers include a background in RecordingRed and fillMaxHeight,
     * and returns the fraction given to its fillMaxWidth. It returns null when no such node
     * exists.
     */
    private fun liveBarFill(): Float? = UiNodes.allNodes().map { it.modifier.elements.filterIsInstance<InspectableModifier>() }
        .firstOrNull { mods -> mods.any { it.name == "background" && it.args[0] == RecordingRed } && mods.any { it.name == "fillMaxHeight" } }
        ?.firstOrNull { it.name == "fillMaxWidth" }?.args?.get(0) as Float?
}
