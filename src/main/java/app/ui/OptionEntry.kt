package app.ui

import androidx.compose.ui.text.font.FontWeight

/** One entry of a multi-select option list, kept in the selection by its id; ContentCardRenderer draws its title, subtitle and description. */
class OptionEntry(@JvmField val id: String, val title: String, val subtitle: String? = null, val description: String? = null, val titleFontWeight: FontWeight? = null)
