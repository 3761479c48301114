package app.session

import app.screens.ScreenController

/** Counts the screen's resumes; a resume after the first refreshes the screen. */
class SessionTracker {
    var resumes = 0
        private set

    fun onResume(controller: ScreenController, again: Boolean) {
        resumes++
        if (again) controller.refresh()
    }
}
