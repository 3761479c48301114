package q8

/** The app account manager under the name the membership repository imports; the same type. */
typealias AuthManager = auth.AuthManager
