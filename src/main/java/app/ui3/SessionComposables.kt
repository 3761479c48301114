package app.ui3

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A session listed in a session row: only its [title] is shown. */
data class SessionItem(val title: String)

object SessionComposables {
    /**
     * A session row (compiled form): the session's title on a button running [onClick], then [settingsLabel] on a
     * button handing (session, !isOpen) to [onSettingsToggle]. [onDismiss] is kept for the restart
     * (app.player.SectionContent kind 3).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SessionRow(
        session: SessionItem, settingsLabel: String, isOpen: Boolean, onSettingsToggle: Function2<*, *, *>, modifier: w1.q_2?,
        onClick: Function0<*>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x6e3b91a5)
        invokeComposable({
            Row(modifier ?: w1.n_2.b) {
                Button(onClick = { onClick.invoke() }) { Text(session.title) }
                Button(onClick = { (onSettingsToggle as Function2<Any?, Any?, Any?>).invoke(session, !isOpen) }) { Text(settingsLabel) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.SectionContent(session, settingsLabel, isOpen, onSettingsToggle, modifier, onClick as Function0<Any?>,
                onDismiss as Function0<Any?>, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
