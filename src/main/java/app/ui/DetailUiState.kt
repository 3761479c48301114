package app.ui

/** The overlays a pending focus key waits behind (PendingKeyResolver modes 0, 1, other); null while none shows. */
class DetailUiState(
    val primaryOverlay: Any? = null,
    val secondaryOverlay: Any? = null,
    val tertiaryOverlay: Any? = null,
)
