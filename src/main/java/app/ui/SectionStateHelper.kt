package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * State writes the settings sections share: the library/settings sidebar collapses through
 * [setExpanded] when focus leaves it ([KeyEventHandler2]); a picker clears its pending result
 * through [setBooleanState] when another category is chosen ([CategoryChangeHandler]).
 */
object SectionStateHelper {
    fun setExpanded(state: MutableState<Boolean>, expanded: Boolean) {
        state.value = expanded
    }

    fun setBooleanState(state: MutableState<*>, value: Boolean) {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = value
    }

    /**
     * A dialog's two buttons: OK ([onConfirm], taking [focusRequester], while [enabled]) and Cancel
     * ([onCancel]). Compiled form in the order its restart lambda (app.player.DialogLambda kind 3)
     * calls it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ActionButtons(
        changed: Int, focusRequester: b2.z_2, composer: g1.n_2, onConfirm: Function0<*>, onCancel: Function0<*>,
        enabled: Boolean,
    ) {
        composer.startRestartGroup(0x6a2f0c33)
        invokeComposable({
            Row {
                Button(
                    onClick = { onConfirm.invoke() },
                    modifier = Modifier.focusRequester(focusRequester),
                    enabled = enabled,
                ) { Text("OK") }
                Button(onClick = { onCancel.invoke() }) { Text(stringResource(R.string.action_cancel)) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.DialogLambda(onConfirm, onCancel, enabled, focusRequester, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A button that [focusRequester] focuses and that runs [onClick] (no file tells a label, so it
     * shows none). Compiled form; restart lambda ComposableRestarter (kind 1).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun render(onClick: Function0<*>, focusRequester: b2.z_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x1f8c6b25)
        invokeComposable({
            Button(onClick = { onClick.invoke() }, modifier = Modifier.focusRequester(focusRequester)) {}
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ComposableRestarter(onClick, focusRequester, changed, 1) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * Keeps [callback] as one stable callback for as long as [focusRequester] stays the same
     * (remembered under it); nothing is drawn. Compiled form that AttributionCard's bridge hands on
     * to; restart lambda ComposableRestarter (kind 0).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun rememberStableUnitCallback(callback: Function0<*>, focusRequester: b2.z_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x5b3e07d9)
        invokeComposable({
            androidx.compose.runtime.remember(focusRequester) { callback }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ComposableRestarter(callback, focusRequester, changed, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The settings route's screen ([SettingsHubContent]): callbacks 1-6 open [HUB_ACTION_CATEGORIES],
     * 7 and 8 the supporters and licences; [overlay] is the route's overlay flag, only handed on.
     * Compiled form; restart lambda ScreenComposableWrapper.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun render(
        overlay: Boolean, a1: Function0<*>, a2: Function0<*>, a3: Function0<*>, a4: Function0<*>, a5: Function0<*>,
        a6: Function0<*>, a7: Function0<*>, a8: Function0<*>, syncStatus: SyncStatusViewModel,
        experienceMode: ExperienceModeViewModel, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x3c71d2a4)
        val actions = HUB_ACTION_CATEGORIES.zip(listOf(a1, a2, a3, a4, a5, a6)) { c, a -> c to { a.invoke(); Unit } }.toMap()
        invokeComposable({
            SettingsHubContent(actions, { a7.invoke() }, { a8.invoke() }, syncStatus, experienceMode)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ScreenComposableWrapper(overlay, a1, a2, a3, a4, a5, a6, a7, a8, syncStatus, experienceMode, changed, 0)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A sidebar section of six entries, each focused by its requester and, while [expanded], labelled
     * `label(index)`. Compiled form; restart lambda [DeferredLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun updateSectionState(
        scope: com.ui.layout.SectionScope, label: Function1<*, *>, first: b2.z_2, second: b2.z_2, third: b2.z_2,
        fourth: b2.z_2, fifth: b2.z_2, sixth: b2.z_2, expanded: Boolean, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x4e91a3c7)
        invokeComposable({
            androidx.compose.foundation.layout.Column {
                listOf(first, second, third, fourth, fifth, sixth).forEachIndexed { index, requester ->
                    Button(onClick = {}, modifier = Modifier.focusRequester(requester)) {
                        if (expanded) Text((label as (Int) -> Any?)(index).toString())
                    }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            DeferredLambda(scope, label, first, second, third, fourth, fifth, sixth, expanded, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
