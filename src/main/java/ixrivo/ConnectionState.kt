package ixrivo

/** Where the Ixrivo sign-in stands. */
enum class ConnectionState {
    DISCONNECTED,
    /** A PIN was handed out and waits for the user to approve it. */
    AWAITING_APPROVAL,
    CONNECTED,
}
