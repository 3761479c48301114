package home

import kotlinx.coroutines.delay

/** A row entry: its item (gap: app.profile.SuspendTask's last kind reads item.id). */
class RowItem(val item: com.sysalin.tv.domain.model.MetaPreview)

/** Requests focus, trying again up to [retries] times 16 ms apart; true once it took. */
suspend fun tryFocus(retries: Int, focus: focus.FocusHandle): Boolean {
    repeat(retries + 1) {
        if (runCatching { focus.requestFocus() }.getOrDefault(false)) return true
        delay(16)
    }
    return false
}
