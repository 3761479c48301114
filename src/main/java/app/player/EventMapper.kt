/*
 * Turns one-argument callbacks into PlayerHost events: kind picks which event wraps the argument,
 * and the argument is cast to that event's type, so a wrong type throws ClassCastException. Every
 * kind returns Unit except 4.
 */
package app.player

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video

class EventMapper(
    val eventSink: PlayerHost,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Any kind outside 0 to 16, negatives included, falls to the last branch and sends
        // SetEpisodeEvent.
        when (kind) {
            0 -> eventSink.sendEvent(PreviewItem(p1 as String))
            1 -> eventSink.sendEvent(OnSourceStreamSelected(p1 as Stream))
            // p1 must be a boxed Long here, so an Int argument fails the cast.
            2 -> eventSink.sendEvent(SeekToEvent(p1 as Long))
            3 -> eventSink.sendEvent(OnSelectAudioTrack(p1 as Int))
            // DisposableEffect body: hands back the result that runs on dispose
            4 -> return PlayerShellGates(eventSink, 1)
            5 -> eventSink.sendEvent(OnSetAudioDelayMs(p1 as Int))
            6 -> eventSink.sendEvent(OnSetAudioAmplificationDb(p1 as Int))
            7 -> eventSink.sendEvent(OnSetCenterMixLevelDb(p1 as Int))
            8 -> eventSink.sendEvent(PersistAudioAmplification(p1 as Boolean))
            9 -> eventSink.sendEvent(OnSelectSubtitleTrack(p1 as Int))
            10 -> eventSink.sendEvent(OnSelectAddonSubtitle(p1 as Subtitle))
            // Passes an already built PlayerEvent through unchanged.
            11 -> eventSink.sendEvent(p1 as PlayerEvent)
            12 -> eventSink.sendEvent(SectionRenderer(p1 as Float))
            // Only the cue's start time, in milliseconds, is sent.
            13 -> eventSink.sendEvent(ApplySubtitleAutoSyncCue((p1 as SubtitleCue).startTimeMs))
            14 -> eventSink.sendEvent(OnEpisodeSeasonSelected(p1 as Int))
            15 -> eventSink.sendEvent(EpisodeUiState(p1 as String))
            16 -> eventSink.sendEvent(CatalogRepository(p1 as Video))
            else -> eventSink.sendEvent(SetEpisodeEvent(p1 as Stream))
        }
        return Unit
    }
}
