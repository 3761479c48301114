package membership

import androidx.compose.runtime.Composable
import app.profile.LocalCosmetics
import com.sysalin.tv.domain.model.MemberAccess

/** The account's membership and what it unlocks, as the root UI provides it to every screen. */
@Composable
fun rememberFirestoreMembership(): MemberAccess = LocalCosmetics.current
