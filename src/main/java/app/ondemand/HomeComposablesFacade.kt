package app.ondemand

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The on-demand home's controls under the name and compiled form their restart blocks call
 * (HomeComposablesKt.x(..., composer, changed)); each hands on to the composable in HomeComposablesKt.kt.
 */
object HomeComposablesKt {
    /** The on-demand tab switch ([app.ondemand.updateContentType]), as app.ui.SourceSelectionLambda 3 and 4 call it. */
    @JvmStatic
    fun updateContentType(
        currentType: androidx.compose.runtime.MutableState<VodKind>, movieFocus: androidx.compose.runtime.MutableState<app.home3.FocusedPoster>,
        seriesFocus: androidx.compose.runtime.MutableState<app.home3.FocusedPoster>, newType: VodKind,
    ) = app.ondemand.updateContentType(currentType, movieFocus, seriesFocus, newType)

    /** The last home state a collector stored ([sharedHomeState] of HomeComposablesKt.kt). */
    @JvmStatic
    var sharedHomeState: app.home.HomeUiState?
        get() = app.ondemand.sharedHomeState
        set(value) { app.ondemand.sharedHomeState = value }

    /** The sort button above a catalog grid ([SortButton]). */
    @JvmStatic
    fun SortHeader(label: String, onClick: () -> Unit, composer: SlotComposer, changed: Int) {
        invokeComposable({ SortButton(label, onClick) }, composer, changed)
    }

    /** A top-bar icon button ([NavIconButton]); bit 4 of [defaults] leaves it enabled. */
    @JvmStatic
    fun PlaybackIcon(icon: j2.e_2, selected: Boolean, enabled: Boolean, composer: SlotComposer, changed: Int, defaults: Int) {
        invokeComposable({ NavIconButton(icon as ImageVector, selected, defaults and 4 != 0 || enabled) }, composer, changed)
    }

    /** A pill chip with [label], accented while [selected] ([SelectableChip]); restarts through [RefreshAction] 0. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SelectableChip(label: String, selected: Boolean, onClick: () -> Unit, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(0x4a1c2e01)
        invokeComposable({ app.ondemand.SelectableChip(label, selected, onClick) }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            RefreshAction(label, selected, onClick, changed, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** A menu entry with [label], marked while [selected] ([MenuItem]); restarts through [RefreshAction] 1. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun RefreshMenuItem(label: String, selected: Boolean, onClick: () -> Unit, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(0x4a1c2e02)
        invokeComposable({ MenuItem(label, selected, onClick) }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            RefreshAction(label, selected, onClick, changed, 1) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A button's label (compiled form, as [ReloadAction] re-runs it and ManageGroupsContent draws its
     * "Reset to Default" and "Done"): [label] on [modifier], in the accent colour when [primary],
     * marked while [focused].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun StatusLabel(label: String, primary: Boolean, focused: Boolean, modifier: w1.q_2, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(0x4a1c2e03)
        invokeComposable({
            androidx.compose.material3.Text(
                text = (if (focused) "> " else "") + label,
                modifier = modifier as androidx.compose.ui.Modifier,
                color = if (primary) androidx.compose.material3.MaterialTheme.colorScheme.primary else androidx.compose.ui.graphics.Color.Unspecified,
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ReloadAction(label, primary, focused, modifier, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The title dialog ([ItemActionDialog]) as DelegateLambda (kind 7) restarts it; [viewModel] is the
     * on-demand home's [ContentViewModel].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun VodRow(item: VodItem, viewModel: CatalogRepository, onDismiss: Function0<*>, onPlay: Function3<*, *, *, *>, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(0x1c7e94d5)
        invokeComposable({
            ItemActionDialog(item, viewModel as ContentViewModel, { onDismiss.invoke() }) { id, ext, position ->
                (onPlay as Function3<Any?, Any?, Any?, Any?>).invoke(id, ext, position)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.DelegateLambda(item, viewModel, onDismiss, onPlay as kotlin.Function<*>, changed, 7)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
