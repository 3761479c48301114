package ixrivo

/** Ixrivo related titles for the player details panel (ixrivoRelatedService); no member is called yet. */
class IxrivoRelatedService
