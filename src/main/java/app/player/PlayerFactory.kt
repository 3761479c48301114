/*
 * Builds ExoPlayer instances whose extraction, subtitle parsing and rendering share one
 * AssHandler, and remembers that handler per player. createPlayer wraps the given factories around
 * the handler, builds the player from the receiver builder, then registers the handler as a player
 * listener and in a weak map that getAssHandler reads. Effects render types also get an effects
 * controller attached to the handler.
 */
package app.player

import android.content.Context
import android.os.Handler
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.ExtractorsFactory
import app.ass.AssHandler
import app.ass.config.AssRenderType
import app.ass.renderer.AssRenderersFactory
import java.util.Collections
import java.util.WeakHashMap

internal object PlayerFactory {
    /**
     * Weak keys let an entry go once its player is no longer strongly reachable; the synchronized
     * wrapper allows lookups from any thread.
     */
    private val assHandlersByPlayer = Collections.synchronizedMap(WeakHashMap<ExoPlayer, AssHandler>())

    @JvmStatic
    fun ExoPlayer.Builder.createPlayer(
        context: Context,
        renderType: AssRenderType,
        subtitleFactoryHolder: SubtitleFactoryHolder?,
        dataSourceFactory: DefaultDataSource.Factory,
        extractorsFactory: ExtractorsFactory,
        renderersFactory: DefaultRenderersFactory
    ): ExoPlayer {
        val assHandler = AssHandler(renderType)
        val subtitleParserFactory = SsaSubtitleParserFactory(assHandler)
        val subtitleAwareExtractorsFactory = WrappingExtractorsFactory(extractorsFactory, subtitleParserFactory, assHandler)
        // A null holder is skipped; otherwise it receives the same subtitle-aware factories the
        // player uses.
        subtitleFactoryHolder?.let {
            it.extractorsFactory = subtitleAwareExtractorsFactory
            it.subtitleParserFactory = subtitleParserFactory
        }
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory, subtitleAwareExtractorsFactory)
        mediaSourceFactory.setSubtitleParserFactory(subtitleParserFactory)
        // build consumes the receiver builder, so it cannot be built a second time.
        val player = setMediaSourceFactory(mediaSourceFactory)
            .setRenderersFactory(AssRenderersFactory(assHandler, renderersFactory))
            .build()
        assHandlersByPlayer[player] = assHandler
        player.addListener(assHandler)
        // The Handler runs on the player's application looper, the thread from which the player is
        // meant to be accessed.
        assHandler.playerHandler = Handler(player.applicationLooper)
        // Only the effects render types need an effects controller on the handler.
        if (renderType != AssRenderType.EFFECTS_CANVAS && renderType != AssRenderType.EFFECTS_OPEN_GL) {
            return player
        }
        val useOpenGl = renderType == AssRenderType.EFFECTS_OPEN_GL
        val effectsController = io.sentry.j7(0)
        effectsController.b = assHandler
        effectsController.c = player
        effectsController.a = useOpenGl
        player.setVideoEffects(emptyList())
        assHandler.effectsController = effectsController
        return player
    }

    @JvmStatic
    fun ExoPlayer.getAssHandler(): AssHandler? = assHandlersByPlayer[this]
}
