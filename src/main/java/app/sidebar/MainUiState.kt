package app.sidebar

import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.UserProfile

/**
 * What the root UI's providers ([MainProviders]) hand to every screen: the stored look (theme,
 * home layout, poster cards and labels, reduced motion), the membership's cosmetics and the active
 * profile. Mirrored from the stores by [MainRootState.start]; the defaults are the stores' own.
 */
data class MainUiState(
    /** Focus animations turned off in the layout settings. */
    val reduceMotion: Boolean = false,
    val cosmetics: MemberAccess = MemberAccess.None,
    val activeProfile: UserProfile? = null,
    /** A profile was chosen in this run (the splash look is stored only then). */
    val isProfileActive: Boolean = false,
    val appTheme: AppTheme = AppTheme.WHITE,
    val cardStyle: HomeLayout = HomeLayout.MODERN,
    val layoutSettings: LayoutState = LayoutState(),
    /** The poster cards with the stored corner radius. */
    val posterSettings: PosterCardStyle = app.ui4.DefaultSpacing.defaults,
    /** Whether posters show their labels. */
    val posterLabelSettings: Boolean = true,
)
