/*
 * Builds the route pattern for playback screens, choosing between a stream pattern and a player
 * pattern by a prefix test on the route. isStreamRoute uses the same prefix test, gated by a flag.
 */
package app.navigation;

import app.player.ComposeLambdaDispatcher;

import composable.ComposableLambda;

import kotlin.text.StringsKt;

public abstract class Routes {
    public static final ComposableLambda cache = new ComposableLambda(-1779495275, new ComposeLambdaDispatcher(15), false);

    public static final String routeFor(String route) {
        // A null route is treated as empty, which does not start with stream/ and so yields the
        // player pattern.
        if (route == null) {
            route = "";
        }
        // For example, "stream/tt1/movie/x" gives the pattern with videoId, contentType and title
        // segments. "player/abc/x" gives the one with streamUrl and title segments. The test is
        // case-sensitive, so "Stream/" also gives the player pattern.
        return StringsKt.startsWith(route, "stream/", false) ? "stream/{videoId}/{contentType}/{title}?poster={poster}&backdrop={backdrop}&logo={logo}&season={season}&episode={episode}&episodeName={episodeName}&genres={genres}&year={year}&contentId={contentId}&contentName={contentName}&runtime={runtime}&manualSelection={manualSelection}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&startFromBeginning={startFromBeginning}&contentLanguage={contentLanguage}&profileId={profileId}" : "player/{streamUrl}/{title}?streamName={streamName}&year={year}&headers={headers}&contentId={contentId}&contentType={contentType}&contentName={contentName}&poster={poster}&backdrop={backdrop}&logo={logo}&videoId={videoId}&season={season}&episode={episode}&episodeTitle={episodeTitle}&bingeGroup={bingeGroup}&autoPlayNav={autoPlayNav}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&filename={filename}&videoHash={videoHash}&videoSize={videoSize}&startFromBeginning={startFromBeginning}&addonName={addonName}&addonLogo={addonLogo}&streamDescription={streamDescription}&infoHash={infoHash}&fileIdx={fileIdx}&sources={sources}&contentLanguage={contentLanguage}&cloudSessionToken={cloudSessionToken}&launchStartedAtMs={launchStartedAtMs}&profileId={profileId}";
    }

    /**
     * Returns false whenever the flag is true; otherwise returns true only for a route starting
     * with stream/, with null treated as empty.
     */
    public static final boolean isStreamRoute(String route, boolean z10) {
        return !z10 && StringsKt.startsWith(route != null ? route : "", "stream/", false);
    }
}
