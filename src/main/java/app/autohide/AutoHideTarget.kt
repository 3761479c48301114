package app.autohide

/**
 * What an auto-hide timer hides: the point its timer counts from, which
 * [app.ui.detail.RetryHelper.restart] sets when the timer restarts.
 */
class AutoHideTarget {
    var start: Int = 0
}
