package app.profile

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.search.SearchComposeLambda
import com.sysalin.tv.domain.model.UserProfile

/** Profile items in compiled form, under the names their restart lambda ([SearchComposeLambda] 8 and up) calls. */
object ProfileItems {
    /** A card with the profile's avatar and name that hands a click to [onClick]; [selected] adds a check mark. Restart: [SearchComposeLambda] 8. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ProfileCard(profile: UserProfile, selected: Boolean, onClick: Function0<*>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x2f6d91b8)
        invokeComposable({
            Button(onClick = { onClick.invoke() }) {
                ProfileAvatar(profile.name, profile.avatarColorHex, androidx.compose.ui.unit.Dp(48f), profile.avatarUrl.orEmpty())
                Text(profile.name)
                if (selected) Text("✓")
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SearchComposeLambda(profile, selected, onClick, changed, 8) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
