package app.ondemand

import androidx.compose.runtime.internal.invokeComposable

/** [SortOptionsDialog] in its compiled form (the On Demand settings' default sort, app.ui.actions.ScreenContent 3). */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SortOptionsDialog(
    title: String, current: SortOrder?, defaultLabel: String?, onPick: Function1<*, *>, onDismiss: Function0<*>,
    composer: g1.n_2, changed: Int, defaults: Int,
) = invokeComposable({
    SortOptionsDialog(title, current, if (defaults and 4 != 0) null else defaultLabel, { (onPick as Function1<Any?, Any?>).invoke(it) }, { onDismiss.invoke() })
}, composer, changed)
