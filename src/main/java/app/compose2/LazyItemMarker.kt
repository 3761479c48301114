package app.compose2

/** A chip's colours (ChipKt's DefaultChipStyle): its container, then the selected and unselected icon and text
 *  colours (pick of the order: selected ones full, unselected ones at 38%). */
class LazyItemMarker(
    @JvmField val containerColor: Long,
    @JvmField val selectedIcon: Long,
    @JvmField val selectedText: Long,
    @JvmField val unselectedIcon: Long,
    @JvmField val unselectedText: Long,
) : z.c_2()
