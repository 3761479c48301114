package app.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * The navigate options of the fixed-route actions (NavAction, RouteRegistrar); [kind] selects
 * them. Every kind keeps a second copy of the destination from stacking on top; kind 11 (home)
 * also pops the entries above an existing home entry, so home is reached, not pushed again.
 * Kinds 12-14 leave the player route (the next episode's streams, or the title's detail page):
 * the player entry is replaced. Kind 3 is the choice handler the detail route holds while no
 * choice is pending, and does nothing.
 */
class RouteOptions(val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        if (kind == 3) return
        val options = arg as NavOptionsBuilder
        if (kind in 12..14) {
            options.popUpTo(PLAYER_ROUTE) { inclusive = true }
            return
        }
        if (kind == 11) {
            options.popUpTo("home") { inclusive = true }
        }
        options.launchSingleTop = true
    }
}

/** The player route's pattern (AppRoutes.ROUTES). */
private const val PLAYER_ROUTE = "player/{streamUrl}/{title}?streamName={streamName}&year={year}&headers={headers}&contentId={contentId}&contentType={contentType}&contentName={contentName}&poster={poster}&backdrop={backdrop}&logo={logo}&videoId={videoId}&season={season}&episode={episode}&episodeTitle={episodeTitle}&bingeGroup={bingeGroup}&autoPlayNav={autoPlayNav}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&filename={filename}&videoHash={videoHash}&videoSize={videoSize}&startFromBeginning={startFromBeginning}&addonName={addonName}&addonLogo={addonLogo}&streamDescription={streamDescription}&infoHash={infoHash}&fileIdx={fileIdx}&sources={sources}&contentLanguage={contentLanguage}&cloudSessionToken={cloudSessionToken}&launchStartedAtMs={launchStartedAtMs}&profileId={profileId}"
