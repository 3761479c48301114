package app.ui

/** The update dialogs' focus effect (kinds 10 and 11) is the account screen's one. */
typealias FocusRequestEffect = app.account.RequestFocusEffect
