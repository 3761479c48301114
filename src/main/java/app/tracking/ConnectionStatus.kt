package app.tracking

/** Where a tracking service's sign-in stands, as the tracking settings list reads it (the Ixrivo state). */
typealias ConnectionStatus = ixrivo.ConnectionState
