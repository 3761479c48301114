package app.ui4

/** The indexed callback under the name the sidebar's focus retry (RetryCoroutine) imports it by. */
typealias IndexedAction = app.common.IndexedAction
