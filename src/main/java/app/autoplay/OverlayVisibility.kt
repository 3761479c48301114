package app.autoplay

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the stream screen's external-player overlay shows. */
class OverlayVisibility {
    val visible = MutableStateFlow(false)

    fun setVisible(shown: Boolean) { visible.value = shown }
}
