package app.state

/**
 * Whether a card's corner indicator (the new-episode marker) is shown. The continue-watching card
 * asks [isActive] for both its expanded layout and the marker over the artwork.
 */
fun interface CardIndicatorState {
    fun isActive(): Boolean
}
