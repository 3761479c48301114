package app.auth

/** The PrivaVia sign-in store (graph id 77) under the name the settings view model imports. */
typealias PrivaViaAuthStore = app.privavia.PrivaViaAuthStore
