package ixrivo

/** The Ixrivo sign-in status as the tracking sheet names it: [ConnectionState]. */
typealias IxrivoConnectionStatus = ConnectionState
