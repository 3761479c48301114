package app.model

/** A section of the home list (the continue-watching section reads its items by it). */
enum class HomeSectionType { CONTINUE_WATCHING }
