package app.state

// Kind 5 of app.ui.SwitchFunction casts to this and reads nothing from it.
interface ActionHandler
