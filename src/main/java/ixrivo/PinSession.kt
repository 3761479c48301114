package ixrivo

/** A started PIN sign-in: the PIN the user approves at [verificationUrl], until [expiresAtMs]. */
data class PinSession(
    val pinId: String,
    val pin: String,
    val verificationUrl: String,
    val expiresAtMs: Long,
    val intervalSeconds: Int,
)
