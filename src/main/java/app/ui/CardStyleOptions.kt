package app.ui

/** One preset of an option row: its label and the value it stands for (a row is selected by value). */
data class PresetOption(@JvmField val label: String, @JvmField val value: Int)

/** A catalog row whose card style can be set: its row key, name and addon name. */
data class CardStyleHolder(val id: String, val name: String, val addonName: String) {
    /** The card style is kept per row, so the row key names it. */
    val style: String get() = id
}

/** The card-style change of the row [style] names. */
data class CardStyleChange(val style: String)
