package app.ui4

import java.security.MessageDigest

/**
 * App-wide helpers called under this name: component casts for the view-model factories, key
 * hashing, and the text-size and screen pieces of the UI.
 */
object AppUtils {

    /**
     * The dependency component seen through the entry point [cls]: the component itself, or the one
     * a holder (zb.b_2, e.g. the activity or the application) keeps.
     */
    @JvmStatic
    fun <T> castComponent(cls: Class<T>, component: Any): T =
        if (!cls.isInstance(component) && component is zb.b_2) castComponent(cls, component.b()) else cls.cast(component)

    /** SHA-256 of [value] as lowercase hex, so secrets never appear in cache keys. */
    @JvmStatic
    fun hashString(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            val v = b.toInt() and 0xFF
            sb.append(HEX[v ushr 4]).append(HEX[v and 0x0F])
        }
        return sb.toString()
    }

    private const val HEX = "0123456789abcdef"

    /** The stream with the resolved debrid link as its url, and the file's name and size as hints. */
    @JvmStatic
    fun withBehaviorHints(stream: com.sysalin.tv.domain.model.Stream, args: app.util.ActionMenuArgs): com.sysalin.tv.domain.model.Stream {
        val hints = stream.behaviorHints ?: com.sysalin.tv.domain.model.StreamBehaviorHints()
        return stream.copy(url = args.url, behaviorHints = hints.copy(filename = args.filename ?: hints.filename, videoSize = args.videoSize ?: hints.videoSize))
    }
    /** [value] sp as a packed text unit (unit type Sp in the upper bits, the float bits below). */
    @JvmStatic
    fun packInt(value: Int): Long = SP_UNIT or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)

    /** [value] sp as a packed text unit. */
    @JvmStatic
    fun toSp(value: Int): Long = packInt(value)

    private const val SP_UNIT = 0x1_0000_0000L

    /**
     * The app's navigation host (AppNavHost) in compiled form, under the name the nav graph's content
     * (app.navigation.ScreenContent) calls: the graph from [startDestination], live TV while [showLiveTv].
     */
    @JvmStatic
    fun ScreenHost(navigator: nav.AppNavigator, startDestination: String, showLiveTv: Boolean, composer: runtime.Composer, changed: Int) =
        app.navigation.AppNavHost(navigator as androidx.navigation.NavHostController, startDestination, showLiveTv)

    /**
     * The nav graph's composable in compiled form: it shows [ScreenHost] through ScreenContent's
     * three-argument content and restarts through its four-argument form.
     */
    @JvmStatic
    fun NavGraphContent(navigator: nav.AppNavigator, startDestination: String, showLiveTv: Boolean, composer: runtime.Composer, changed: Int) {
        val composerImpl = composer as g1.n_2
        composerImpl.f0(NAV_GRAPH_KEY)
        app.navigation.ScreenContent(navigator, startDestination, showLiveTv).invoke(composer, changed)
        composerImpl.u()?.d = app.navigation.ScreenContent(navigator, startDestination, showLiveTv, changed)
    }

    private const val NAV_GRAPH_KEY = 1_472_366_590

    /** A picked recommendation leaves the screen of [backStackEntry] (LambdaDispatcher kind 18; the recommendation names no item to open). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun openRecommendation(backStackEntry: l5.m_2, navController: l5.n0_2, recommendation: app.player.Recommendation, inclusive: Boolean, selected: Boolean) {
        navController.popBackStack(backStackEntry.destination.route ?: return, inclusive)
    }

    /**
     * [ScreenHost] for a navigation controller of the l5 form, under the name the nav graph's other
     * content lambda (app.sidebar.ComposedLambda 0) calls.
     */
    @JvmStatic
    fun ScreenBody(navController: l5.n0_2, startDestination: String, showLiveTv: Boolean, composer: g1.n_2, changed: Int) =
        androidx.compose.runtime.internal.invokeComposable({
            app.navigation.AppNavHost(navController, startDestination, showLiveTv)
        }, composer, changed)

    /** [NavGraphContent] for an l5 navigation controller: it shows [ScreenBody] and restarts through app.sidebar.ComposedLambda 1. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Screen(navController: l5.n0_2, startDestination: String, showLiveTv: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(NAV_GRAPH_KEY)
        app.sidebar.ComposedLambda(navController, startDestination, showLiveTv).invoke(composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.sidebar.ComposedLambda(navController, startDestination, showLiveTv, changed)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * The stream route of a continue-watching [item] (its in-progress entry, or the next episode), in
     * the compiled form its callers use: [mask] marks the defaulted arguments, manual source
     * selection (bit 2) and start from the beginning (bit 4); an argument not defaulted is set.
     */
    @JvmStatic
    fun buildPlayerRoute(item: app.home3.ContentItem, mask: Int): String {
        val manualSelection = mask and 2 == 0
        val startFromBeginning = mask and 4 == 0
        return when (item) {
            is app.home3.InProgressItem -> item.progress.let {
                app.navigation.PlayerRouteBuilder.buildPlayerRoute(
                    it.videoId, it.contentType, it.name, it.poster, it.backdrop, it.logo, it.season, it.episode, it.episodeTitle,
                    contentId = it.contentId, contentName = it.name, manualSelection = manualSelection, startFromBeginning = startFromBeginning,
                )
            }
            is app.home3.NextUpItem -> item.info.let {
                app.navigation.PlayerRouteBuilder.buildPlayerRoute(
                    it.videoId!!, it.contentType, it.name, it.poster, it.backdrop, it.logo, it.season, it.episode, it.episodeTitle,
                    contentId = it.contentId, contentName = it.name, manualSelection = manualSelection, startFromBeginning = startFromBeginning,
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The app-wide preference DataStore named [name] (the compiled form of `preferencesDataStore(name,
     * corruptionHandler)`); [mask] marks the defaulted arguments, so migrations and scope stay the defaults.
     */
    @JvmStatic
    fun createDataStore(name: String, corruptionHandler: storage.DataStoreSerializer?, mask: Int): store.DataStoreDelegate =
        store.DataStoreDelegate(name, corruptionHandler)

    /**
     * A button with [title] that runs [onClick]; the loading indicator in its place while [loading]. [selected]
     * and [section] keep the form of the call. Its restart lambda is [SectionContent].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun LoadingButton(
        title: String, selected: Boolean, section: NetworksSection?, loading: Boolean, onClick: () -> Unit,
        modifier: w1.q_2?, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x2a6f0d93)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.tv.material3.Button(onClick = onClick, modifier = modifier ?: androidx.compose.ui.Modifier) {
                if (loading) components.LoadingIndicator() else androidx.tv.material3.Text(title)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SectionContent(title, selected, section, loading, onClick, modifier, changed)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /** A focusable detail in compiled form: no file tells what it draws, so it draws nothing. Its restart lambda is ContentWrapper 4. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun FocusableDetail(enabled: Boolean, detail: s3.j_2, source: app.continuation.CatalogDescriptorSource, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x4b19e6d2)
        composer.endRestartGroup()?.updateScope(
            app.ui.actions.ContentWrapper(enabled, detail, source, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }
}
