/*
 * Holds the full argument list of one CacheTrimmer.Content call and repeats that call on demand.
 * The constructor stores each parameter in a public final field of the same name. invoke, given a
 * composer and a boxed Integer, hands every stored field back to Content in declaration order,
 * then the composer and two ints derived from the width and height fields. No field is read or
 * changed between construction and invocation, so each call passes the same captured values and
 * only the composer differs.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility;
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle;
import com.sysalin.tv.domain.model.EpisodeShuffleSettings;
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility;
import com.sysalin.tv.domain.model.LibrarySourceMode;
import com.sysalin.tv.domain.model.PrivaViaRatings;
import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.MetaTrailer;
import com.sysalin.tv.domain.model.NextToWatch;
import com.sysalin.tv.domain.model.TraktCommentReview;
import com.sysalin.tv.domain.model.Video;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Implements the raw Function2 interface, so invoke receives both arguments as Object and casts
 * them itself; nothing checks the argument types at compile time, and a wrong type fails only when
 * invoke runs.
 */
public final class DetailScreenLambda implements Function2 {
    /**
     * Passed as the first argument of Content; like every field it is stored by plain assignment,
     * so the referenced object is shared with the caller rather than copied.
     */
    public final w1.q_2 modifier;
    /**
     * metaId and meta are stored independently; nothing in this class checks that they describe
     * the same item.
     */
    public final String metaId;
    public final Meta meta;
    public final DetailReturnEpisodeFocusRequest focusRequest;
    public final Function0 onBack;
    /**
     * Map, List and Set fields use raw types, so nothing here constrains their key or element
     * types; because only the reference is kept, a caller that mutates one of these collections
     * after construction changes what the next invoke forwards.
     */
    public final Map progress;
    /**
     * Neither selectedSeason nor selectedIndex is checked against the size of seasons or episodes;
     * no range check happens anywhere in this class.
     */
    public final int selectedSeason;
    public final List seasons;
    public final int selectedIndex;
    public final List episodes;
    public final boolean isLoading;
    public final LibrarySourceMode librarySource;
    /**
     * nextToWatch, librarySource and the other domain-model fields are forwarded by reference;
     * this class reads none of their contents.
     */
    public final NextToWatch nextToWatch;
    /**
     * watchedMap, watchedIds and inProgressIds are separate collections, and no overlap or
     * consistency between them is enforced here.
     */
    public final Map watchedMap;
    public final Set watchedIds;
    public final Set inProgressIds;
    public final boolean isRefreshing;
    public final boolean showDetails;
    public final EpisodeShuffleSettings shuffleSettings;
    public final boolean shuffleEnabled;
    public final Function2 onShuffle;
    public final EpisodeOptionsOverlayStyle overlayStyle;
    public final boolean showOverlay;
    public final HomeImdbRatingsVisibility homeRatings;
    public final DetailImdbRatingsVisibility detailRatings;
    /**
     * The show and is flags are primitive booleans, so unlike rating they cannot be null; each
     * holds exactly what the caller passed.
     */
    public final boolean showRatings;
    public final boolean showTrailer;
    public final List trailers;
    public final EntryKey entryKey;
    public final int pageIndex;
    public final List pages;
    public final String header;
    public final Map extras;
    public final Map extraOptions;
    public final boolean isEdited;
    public final String description;
    public final PrivaViaRatings mdbRatings;
    public final List reviews;
    public final boolean isReviewed;
    /**
     * rating is a boxed Float and may be null; it is forwarded without unboxing, so a null rating
     * raises no NullPointerException in this class.
     */
    public final Float rating;
    public final List ratingList;
    public final int columns;
    public final int rows;
    public final boolean isHighlighted;
    public final boolean isCompact;
    public final String label;
    public final boolean isPlaying;
    public final ContentType2 contentType;
    public final Video video;
    public final TraktCommentReview comment;
    /**
     * Many callbacks share a type, Function0 or Function1, so swapping two of them in the
     * constructor call or in the Content call still compiles but routes events to the wrong
     * handler; the order here must match Content's parameter order exactly.
     */
    public final Function1 onSelectEpisode;
    public final Function1 onEpisodeClick;
    public final Function1 onSeasonChange;
    public final Function1 onTrailerClick;
    public final Function1 onMarkWatched;
    public final Function1 onMarkUnwatched;
    public final Function1 onRetry;
    public final boolean isFocused;
    /**
     * This class never invokes any stored callback itself; it only keeps and forwards them.
     */
    public final Function0 onPlay;
    public final Function0 onShare;
    public final Function0 onSeeAll;
    public final Function0 onDismissAll;
    public final Function1 onRatingClick;
    public final Function1 onCommentClick;
    public final Function1 onToggleSeason;
    public final Function1 onOpenMenu;
    public final Function1 onSort;
    public final Function1 onFilter;
    public final String titleText;
    public final String posterUrl;
    public final boolean showPoster;
    public final boolean showBackdrop;
    public final boolean showLogo;
    public final boolean showDescription;
    public final boolean showCast;
    public final boolean showGenres;
    public final boolean showYear;
    public final boolean showRuntime;
    public final boolean showBadges;
    public final String castText;
    public final String genreText;
    public final String yearText;
    public final MetaTrailer trailer;
    public final int trailerIndex;
    /**
     * durationMs is the only long field and is forwarded unchanged, with no unit conversion here.
     */
    public final long durationMs;
    /**
     * onItemRender, content and itemContent are raw Function3 and footer is raw Function4; only
     * the arity is fixed by the interface type, so a lambda expecting other parameter types is
     * still accepted when stored.
     */
    public final Function3 onItemRender;
    public final Function2 onItemBind;
    public final Function0 onHeaderClick;
    public final Function0 onFooterClick;
    public final Function1 onIndexChange;
    public final Function0 onSearch;
    public final Function0 onClear;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    public final Function1 onSelectItem;
    public final Function1 onToggleItem;
    public final Function1 onSelectAll;
    public final Function0 onEdit;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    /**
     * spacing, padding and elevation are plain ints with no unit attached in this class; they pass
     * through unchanged.
     */
    public final int spacing;
    public final int padding;
    public final int elevation;
    public final Function0 onReset;
    public final Function3 content;
    public final Function4 footer;
    public final Function3 itemContent;
    public final Function1 onItemLongClick;
    /**
     * width is never used as a size here: invoke only forces its lowest bit on, passes it through
     * g1.h_2.M and forwards the result as the first int after the composer.
     */
    public final int width;
    /**
     * height likewise only feeds the last argument of Content, through g1.h_2.M, with no bit
     * forced.
     */
    public final int height;

    /**
     * Parameters appear in the same order as the fields and are assigned one to one without
     * validation, so null references, negative ints and empty collections are all stored as given.
     */
    public DetailScreenLambda(w1.q_2 modifier, String metaId, Meta meta, DetailReturnEpisodeFocusRequest focusRequest, Function0 onBack, Map progress, int selectedSeason, List seasons, int selectedIndex, List episodes, boolean isLoading, LibrarySourceMode librarySource, NextToWatch nextToWatch, Map watchedMap, Set watchedIds, Set inProgressIds, boolean isRefreshing, boolean showDetails, EpisodeShuffleSettings shuffleSettings, boolean shuffleEnabled, Function2 onShuffle, EpisodeOptionsOverlayStyle overlayStyle, boolean showOverlay, HomeImdbRatingsVisibility homeRatings, DetailImdbRatingsVisibility detailRatings, boolean showRatings, boolean showTrailer, List trailers, EntryKey entryKey, int pageIndex, List pages, String header, Map extras, Map extraOptions, boolean isEdited, String description, PrivaViaRatings mdbRatings, List reviews, boolean isReviewed, Float rating, List ratingList, int columns, int rows, boolean isHighlighted, boolean isCompact, String label, boolean isPlaying, ContentType2 contentType, Video video, TraktCommentReview comment, Function1 onSelectEpisode, Function1 onEpisodeClick, Function1 onSeasonChange, Function1 onTrailerClick, Function1 onMarkWatched, Function1 onMarkUnwatched, Function1 onRetry, boolean isFocused, Function0 onPlay, Function0 onShare, Function0 onSeeAll, Function0 onDismissAll, Function1 onRatingClick, Function1 onCommentClick, Function1 onToggleSeason, Function1 onOpenMenu, Function1 onSort, Function1 onFilter, String titleText, String posterUrl, boolean showPoster, boolean showBackdrop, boolean showLogo, boolean showDescription, boolean showCast, boolean showGenres, boolean showYear, boolean showRuntime, boolean showBadges, String castText, String genreText, String yearText, MetaTrailer trailer, int trailerIndex, long durationMs, Function3 onItemRender, Function2 onItemBind, Function0 onHeaderClick, Function0 onFooterClick, Function1 onIndexChange, Function0 onSearch, Function0 onClear, Function0 onRefresh, Function0 onLoadMore, Function1 onSelectItem, Function1 onToggleItem, Function1 onSelectAll, Function0 onEdit, Function0 onCancel, Function0 onConfirm, int spacing, int padding, int elevation, Function0 onReset, Function3 content, Function4 footer, Function3 itemContent, Function1 onItemLongClick, int width, int height) {
        this.modifier = modifier;
        this.metaId = metaId;
        this.meta = meta;
        this.focusRequest = focusRequest;
        this.onBack = onBack;
        this.progress = progress;
        this.selectedSeason = selectedSeason;
        this.seasons = seasons;
        this.selectedIndex = selectedIndex;
        this.episodes = episodes;
        this.isLoading = isLoading;
        this.librarySource = librarySource;
        this.nextToWatch = nextToWatch;
        this.watchedMap = watchedMap;
        this.watchedIds = watchedIds;
        this.inProgressIds = inProgressIds;
        this.isRefreshing = isRefreshing;
        this.showDetails = showDetails;
        this.shuffleSettings = shuffleSettings;
        this.shuffleEnabled = shuffleEnabled;
        this.onShuffle = onShuffle;
        this.overlayStyle = overlayStyle;
        this.showOverlay = showOverlay;
        this.homeRatings = homeRatings;
        this.detailRatings = detailRatings;
        this.showRatings = showRatings;
        this.showTrailer = showTrailer;
        this.trailers = trailers;
        this.entryKey = entryKey;
        this.pageIndex = pageIndex;
        this.pages = pages;
        this.header = header;
        this.extras = extras;
        this.extraOptions = extraOptions;
        this.isEdited = isEdited;
        this.description = description;
        this.mdbRatings = mdbRatings;
        this.reviews = reviews;
        this.isReviewed = isReviewed;
        this.rating = rating;
        this.ratingList = ratingList;
        this.columns = columns;
        this.rows = rows;
        this.isHighlighted = isHighlighted;
        this.isCompact = isCompact;
        this.label = label;
        this.isPlaying = isPlaying;
        this.contentType = contentType;
        this.video = video;
        this.comment = comment;
        this.onSelectEpisode = onSelectEpisode;
        this.onEpisodeClick = onEpisodeClick;
        this.onSeasonChange = onSeasonChange;
        this.onTrailerClick = onTrailerClick;
        this.onMarkWatched = onMarkWatched;
        this.onMarkUnwatched = onMarkUnwatched;
        this.onRetry = onRetry;
        this.isFocused = isFocused;
        this.onPlay = onPlay;
        this.onShare = onShare;
        this.onSeeAll = onSeeAll;
        this.onDismissAll = onDismissAll;
        this.onRatingClick = onRatingClick;
        this.onCommentClick = onCommentClick;
        this.onToggleSeason = onToggleSeason;
        this.onOpenMenu = onOpenMenu;
        this.onSort = onSort;
        this.onFilter = onFilter;
        this.titleText = titleText;
        this.posterUrl = posterUrl;
        this.showPoster = showPoster;
        this.showBackdrop = showBackdrop;
        this.showLogo = showLogo;
        this.showDescription = showDescription;
        this.showCast = showCast;
        this.showGenres = showGenres;
        this.showYear = showYear;
        this.showRuntime = showRuntime;
        this.showBadges = showBadges;
        this.castText = castText;
        this.genreText = genreText;
        this.yearText = yearText;
        this.trailer = trailer;
        this.trailerIndex = trailerIndex;
        this.durationMs = durationMs;
        this.onItemRender = onItemRender;
        this.onItemBind = onItemBind;
        this.onHeaderClick = onHeaderClick;
        this.onFooterClick = onFooterClick;
        this.onIndexChange = onIndexChange;
        this.onSearch = onSearch;
        this.onClear = onClear;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.onSelectItem = onSelectItem;
        this.onToggleItem = onToggleItem;
        this.onSelectAll = onSelectAll;
        this.onEdit = onEdit;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.spacing = spacing;
        this.padding = padding;
        this.elevation = elevation;
        this.onReset = onReset;
        this.content = content;
        this.footer = footer;
        this.itemContent = itemContent;
        this.onItemLongClick = onItemLongClick;
        this.width = width;
        this.height = height;
    }

    /**
     * Called with the composer and a boxed int; the int is checked only for null and otherwise
     * ignored, because the two trailing ints passed to Content come from the width and height
     * fields instead.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Throws ClassCastException if the first argument is not a g1.n_2; the same object is
        // passed to Content unchanged.
        g1.n_2 composer = (g1.n_2) composerObject;
        ((Integer) changedObject).getClass();
        // OR-ing 1 sets the lowest bit before the value goes to g1.h_2.M: a captured width of 4
        // becomes 5, while 5 stays 5, so the bit is on whatever value was captured.
        int updatedFlags = g1.h_2.M(this.width | 1);
        // Unlike width, height goes to g1.h_2.M with no bit forced, so a captured 0 is still 0
        // when it reaches that call.
        int updatedFlags1 = g1.h_2.M(this.height);
        // re-runs the composable with all captured arguments
        CacheTrimmer.Content(this.modifier, this.metaId, this.meta, this.focusRequest, this.onBack, this.progress, this.selectedSeason, this.seasons, this.selectedIndex, this.episodes, this.isLoading, this.librarySource, this.nextToWatch, this.watchedMap, this.watchedIds, this.inProgressIds, this.isRefreshing, this.showDetails, this.shuffleSettings, this.shuffleEnabled, this.onShuffle, this.overlayStyle, this.showOverlay, this.homeRatings, this.detailRatings, this.showRatings, this.showTrailer, this.trailers, this.entryKey, this.pageIndex, this.pages, this.header, this.extras, this.extraOptions, this.isEdited, this.description, this.mdbRatings, this.reviews, this.isReviewed, this.rating, this.ratingList, this.columns, this.rows, this.isHighlighted, this.isCompact, this.label, this.isPlaying, this.contentType, this.video, this.comment, this.onSelectEpisode, this.onEpisodeClick, this.onSeasonChange, this.onTrailerClick, this.onMarkWatched, this.onMarkUnwatched, this.onRetry, this.isFocused, this.onPlay, this.onShare, this.onSeeAll, this.onDismissAll, this.onRatingClick, this.onCommentClick, this.onToggleSeason, this.onOpenMenu, this.onSort, this.onFilter, this.titleText, this.posterUrl, this.showPoster, this.showBackdrop, this.showLogo, this.showDescription, this.showCast, this.showGenres, this.showYear, this.showRuntime, this.showBadges, this.castText, this.genreText, this.yearText, this.trailer, this.trailerIndex, this.durationMs, this.onItemRender, this.onItemBind, this.onHeaderClick, this.onFooterClick, this.onIndexChange, this.onSearch, this.onClear, this.onRefresh, this.onLoadMore, this.onSelectItem, this.onToggleItem, this.onSelectAll, this.onEdit, this.onCancel, this.onConfirm, this.spacing, this.padding, this.elevation, this.onReset, this.content, this.footer, this.itemContent, this.onItemLongClick, composer, updatedFlags, updatedFlags1);
        // Returns Unit.INSTANCE whatever Content did, since the Function2 contract requires an
        // Object result.
        return Unit.INSTANCE;
    }
}
