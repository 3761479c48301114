package app.components

/** A button's style as the home action bar takes it ([app.home.HomeComposables.ActionBar]); callers only pass it. */
class ButtonStyle
