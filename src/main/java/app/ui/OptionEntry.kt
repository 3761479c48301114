package app.ui

/** One entry of a multi-select option list, kept in the selection by its id. */
class OptionEntry(@JvmField val id: String)
