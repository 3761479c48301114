package app.ui.detail

/*
 * The enums EnumSwitchMaps builds its ordinal tables over, with the constants it names (no file
 * names more of them).
 */

/** Where the detail page's metadata comes from. */
enum class MetadataSource { TMDB }

/** A section of the detail page. */
enum class DetailSection { CAST }

/** A section of the detail page's layout. */
enum class LayoutSection { HERO }
