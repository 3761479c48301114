package app.ui;

/**
 * Common base of the metadata settings events (TMDB enrichment toggles, modern home, ratings
 * providers). The TMDB settings and ratings view models take it in onEvent. It declares no members;
 * each subclass defines its own equality.
 */
public abstract class ContinueWatchingSection {
}
