package ui

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import app.ui.LicenseLogo
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.domain.model.MemberTier

/** An attribution's logo (compiled form): its source as text; no image is drawn. */
fun LicenseLogoContent(logo: LicenseLogo, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text(logo.toString()) }, composer, changed)
}

/** The membership tier badge (compiled form): the tier's name. */
fun MemberTierBadge(tier: MemberTier, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text(tier.name) }, composer, changed)
}

/** SettingsRowForms.PlaybackSettingsSection with its flag and callbacks left empty. */
fun PlaybackSettingsSection(settings: PlaybackSettings, composer: SlotComposer, changed: Int) =
    app.ui.SettingsRowForms.PlaybackSettingsSection(settings, true, {}, {}, composer as g1.n_2, changed)

/** The plugin screen's SourceTypeBadge in compiled form. */
fun SourceTypeBadge(type: String, composer: SlotComposer, changed: Int) {
    invokeComposable({ app.ui.actions.SourceTypeBadge(type) }, composer, changed)
}
