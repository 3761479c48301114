/*
 * Four shared instances of a SearchScreen subclass naming focus targets; they hold no fields, so
 * code tells them apart only by which constant it holds.
 */
package app.search;

public final class SearchFocusTarget extends SearchScreen {
    public static final SearchFocusTarget QUERY = new SearchFocusTarget();
    public static final SearchFocusTarget VOICE = new SearchFocusTarget();
    public static final SearchFocusTarget KEYBOARD = new SearchFocusTarget();
    public static final SearchFocusTarget RESULTS = new SearchFocusTarget();
}
