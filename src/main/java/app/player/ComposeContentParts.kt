package app.player

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.tv.material3.Text
import com.sysalin.tv.core.plugin.TestDiagnostics
import common.composeContent

/** The post-play button label's transition (kind 17): the new label fades in as the old one fades out. */
class LabelTransitionSpec(private val kind: Int) : (AnimatedContentTransitionScope<*>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ContentTransform = fadeIn() togetherWith fadeOut()
}

/** The post-play button's animated label content: the label text. */
object ButtonLabelSingletons {
    @JvmField val animatedLabel: Function4<Any?, Any?, Any?, Any?, Unit> =
        { _, label, composer, changed -> composeContent(composer, changed) { Text(label as String) } }
}

/** The plugin test's expanded diagnostics (kind 4): one line per step. */
class DiagnosticsContent(private val diagnostics: TestDiagnostics?, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Column { diagnostics?.steps?.forEach { Text(it) } }
    }
}

/** The search skeleton row's item click (kind 25): placeholders open nothing. */
class CatalogItemAction(private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(id: Any?, type: Any?, addonBaseUrl: Any?) = Unit
}
