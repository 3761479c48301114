package app.ui

import com.sysalin.tv.data.local.PlaybackSettings

/** The decoder picker as RetryableComposableLambda (mode 4) calls it (DecoderPickerKt), handing on to PlaybackPickerForms. */
@Suppress("FunctionName")
fun DecoderModePicker(settings: PlaybackSettings, onUpdate: Function1<*, *>, onOpenDialog: Function1<*, *>, composer: g1.n_2, changed: Int) =
    PlaybackPickerForms.DecoderModePicker(settings, onUpdate, onOpenDialog, composer, changed)
