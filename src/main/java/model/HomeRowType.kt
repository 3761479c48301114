package model

/** The kinds of home rows whose size a section setting limits. */
enum class HomeRowType { CONTINUE_WATCHING }
