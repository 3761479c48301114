package app.ui.theme2

/** The colours a settings [Switch] is given; its callers only pass and hold it, so it has no members. */
class SwitchColors2
