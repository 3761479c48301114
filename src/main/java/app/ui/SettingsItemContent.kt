/*
 * Renders the Ixrivo tracking settings on two levels. Variant 0 draws a SettingsGroupCard with the
 * features title and subtitle, and its content is another SettingsItemContent in variant 1.
 * Variant 1 draws a SettingsClickableItem showing the label of the current anime id source, with
 * onOpenSettings passed in. Both levels share the same settingsState and callback. Each emits only
 * when composerImpl.U accepts the changed flags, and otherwise calls X.
 */
package app.ui

import app.dispatch2.StringResources
import app.player.ComposeErrors
import com.sysalin.livetv.R

class SettingsItemContent(
    val settingsState: IxrivoSettingsUiState,
    val onOpenSettings: Function0<Unit>,
    val variant: Int
) : Function3<Any, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any, composer: g1.n_2, changed: Int) {
        when (variant) {
            0 -> {
                // The test is false only when bit 4 of changed is set and bit 0 is clear: changed
                // = 16 gives false, while 0 or 17 give true.
                val callback = (changed and 0x11) != 16
                val changed2 = changed and 1
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed2, callback)) {
                    SettingsComponents.SettingsGroupCard(
                        null,
                        t6.g_2.C(R.string.tracking_ixrivo_features_title, composer),
                        t6.g_2.C(R.string.tracking_ixrivo_features_subtitle, composer),
                        q1.x_2.d(2011720793, SettingsItemContent(settingsState, onOpenSettings, 1), composer),
                        composer, 3072, 1
                    )
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val callback2 = (changed and 0x11) != 16
                val changed2 = changed and 1
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed2, callback2)) {
                    val title = t6.g_2.C(R.string.tracking_ixrivo_anime_id_title, composer)
                    val subtitle = t6.g_2.C(R.string.tracking_ixrivo_anime_id_subtitle, composer)
                    // Label of the currently selected anime id source
                    val ordinal = settingsState.animeIdSource.ordinal
                    val groupKey: Int
                    val labelRes: Int
                    // Ordinals 0 to 3 choose the imdb, mal, kitsu and tvdb labels, each paired
                    // with its own group key for groupedStringResource; for example ordinal 2
                    // picks the kitsu label with key 1254067983. Any other ordinal throws the
                    // error returned by ComposeErrors.noWhenBranchMatched.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw ComposeErrors.noWhenBranchMatched(composerImpl, 1254060882, false)
                                }
                                groupKey = 1254070862
                                labelRes = R.string.tracking_ixrivo_anime_id_tvdb
                            } else {
                                groupKey = 1254067983
                                labelRes = R.string.tracking_ixrivo_anime_id_kitsu
                            }
                        } else {
                            groupKey = 1254065133
                            labelRes = R.string.tracking_ixrivo_anime_id_mal
                        }
                    } else {
                        groupKey = 1254062318
                        labelRes = R.string.tracking_ixrivo_anime_id_imdb
                    }
                    val value = StringResources.groupedStringResource(composerImpl, groupKey, labelRes, composer, false)
                    // The item is tagged with the fixed string "tracking_ixrivo_anime_id". Renaming
                    // it changes the tag the modifier carries.
                    val modifier = x2.o2_2.j(w1.n_2.b, "tracking_ixrivo_anime_id")
                    // Only title, subtitle, value, onOpenSettings and the tagged modifier carry
                    // state here; the remaining arguments are constants passed as given.
                    SettingsComponents.SettingsClickableItem(
                        title, subtitle, value, onOpenSettings, modifier, null, false, null, null, 0L, null, null,
                        0.0f, 0L, composer, 24576, 0, 16352
                    )
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
