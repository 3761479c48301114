package app.player

/** Restart lambda of AppHelpers.AutoSyncedBadge (kinds 2 and 3: the early and the normal return). */
class AutoSyncedBadgeRestartLambda(private val subtitleUrl: String, private val changed: Int, private val kind: Int, private val enabled: Boolean) :
    (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, flags: Any?) =
        app.privavia.AppHelpers.AutoSyncedBadge(subtitleUrl, enabled, composer as g1.n_2, g1.h_2.M(changed or 1))
}
