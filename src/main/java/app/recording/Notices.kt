package app.recording

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object Notices {
    /**
     * Holds only the latest notice; null until the first post.
     */
    private val _notices = MutableStateFlow<Notice?>(null)
    val notices: StateFlow<Notice?> = _notices.asStateFlow()

    /** The notice shown, writable (cleared when its time is up). */
    val noticeState: MutableStateFlow<Notice?> get() = _notices

    fun post(text: String) {
        val notice = Notice(text)
        _notices.value = notice
    }
}
