package app.ui.library

import com.sysalin.tv.domain.model.LibraryListTab

/**
 * A library tab button's click ([LibraryTabItemContent]): hands [tab] to [onTabClick]. [variant] is
 * the item variant that built it.
 */
class TabClickAction(
    private val onTabClick: Function1<LibraryListTab, Unit>,
    private val tab: LibraryListTab,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() = onTabClick(tab)
}
