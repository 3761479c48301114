package app.sidebar

import com.sysalin.tv.domain.model.ExperienceMode

/**
 * The stored choices the root UI starts from: whether a home layout was chosen (null until read),
 * the experience mode, whether the first catalog setup is done, and the sidebar's look. [loaded] is
 * false until the stores were read once.
 */
data class LayoutState(
    val layoutChosen: Boolean? = null,
    val loaded: Boolean = false,
    val experienceMode: ExperienceMode? = null,
    val catalogSetupDone: Boolean = false,
    val modernSidebar: Boolean = false,
    val sidebarExpanded: Boolean = true,
    val blurEnabled: Boolean = false,
)
