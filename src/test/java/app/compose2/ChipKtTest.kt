package app.compose2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.tv.material3.Text
import app.navigation.awaitMain
import app.navigation.texts
import app.player.ComposableCallback
import app.profile.MultiActionLambda
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** ChipKt's frames run from their restart lambdas: ComposableCallback case 27 lays out the builder's entries, and
 *  MultiActionLambda's chip kind shows its label. */
@RunWith(RobolectricTestRunner::class)
class ChipKtTest {
    private fun show(restart: Function2<Any?, Any?, Any?>) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { restart.invoke(currentComposer, 0) }
    }

    @Test
    fun theChipFrameRestartComposesTheBuildersEntries() {
        val content = { builder: Any? -> (builder as z.d_2).a.add({ Text("Entry one") }); Unit }
        show(ComposableCallback(w1.q_2, ChipKt.DefaultChipStyle, content, 0, 0) as Function2<Any?, Any?, Any?>)
        awaitMain("entry") { texts().contains("Entry one") }
    }

    @Test
    fun theToggleChipRestartShowsItsLabel() {
        show(MultiActionLambda("Subtitles", true, ChipKt.DefaultChipStyle, w1.q_2, null, {}, 0) as Function2<Any?, Any?, Any?>)
        awaitMain("label") { texts().contains("Subtitles") }
    }
}
