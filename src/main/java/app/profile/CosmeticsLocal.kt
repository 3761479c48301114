package app.profile

import androidx.compose.runtime.staticCompositionLocalOf
import com.sysalin.tv.domain.model.MemberAccess

/** The membership's cosmetics (tier and unlocked entitlements), provided by the root UI; none by default. */
val LocalCosmetics = staticCompositionLocalOf { MemberAccess.None }
