package app.privavia

/**
 * Whose PrivaVia account a call acts for: the profile, and the sign-in generation of that profile
 * (a new sign-in or sign-out moves it on, so calls of an older sign-in are refused).
 */
data class PrivaViaAuthScope(val profileId: Int, val generation: Long)
