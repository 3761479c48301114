package app.init

/** A carousel-row lookup table that is still empty: the modern home before its rows are laid out. */
class CarouselRowCache : ChannelRepository()
