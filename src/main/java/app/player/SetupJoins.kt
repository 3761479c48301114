package app.player

// The first commit's player setup names the engine's pieces under other names than their files.
internal typealias PlayerStateListener = PlayerEventListener
typealias RendererEventHandler = PlayerStateProvider
typealias PlayerCallback = FlowUpdater
typealias AudioSinkFactory = AudioRendererConfigurer
typealias CustomRenderersFactory = RenderersFactoryImpl
typealias DelaySupplier = DelayUsProvider

/** A delay read by the renderers in microseconds (kind 0 the media source's audio delay, 1 subtitles, 2 audio). */
class DelayUsProvider(private val delayUs: java.util.concurrent.atomic.AtomicLong, val kind: Int) : () -> Long {
    override fun invoke(): Long = delayUs.get()
}
