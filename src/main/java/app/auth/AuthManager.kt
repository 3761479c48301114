package app.auth

/** The app account manager under the name the library repository imports; the same type. */
typealias AuthManager = auth.AuthManager
