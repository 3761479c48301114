/*
 * Builds the three media-type choices (movie, series and both) as a composable body, each through
 * CollectionUi.MediaTypeOption with a label from a string resource, a selected flag and a click
 * action. The selected flags come from the stored mediaType and includeAll. The click actions are
 * ChangeCallback or OptionSelectAction instances that send the choice to onMovieSelected or
 * onBothSelected. The variants differ only in which action objects they build.
 */
package app.collections;

import com.sysalin.livetv.R;
import com.sysalin.tv.domain.model.TmdbCollectionMediaType;

import app.ui.OptionSelectAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MediaTypeOptionsLambda implements Function2 {
    /**
     * 0 picks the first branch; any other value picks the second, whose actions are ChangeCallback
     * variants 4, 5 and 6 instead of OptionSelectAction 29 and ChangeCallback 0 and 1.
     */
    public final int variant;
    public final TmdbCollectionMediaType mediaType;
    public final boolean includeAll;
    public final Function1 onMovieSelected;
    public final Function1 onBothSelected;

    public MediaTypeOptionsLambda(TmdbCollectionMediaType mediaType, boolean includeAll, Function1 function1, Function1 function12, int i) {
        this.variant = i;
        this.mediaType = mediaType;
        this.includeAll = includeAll;
        this.onMovieSelected = function1;
        this.onBothSelected = function12;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                int i = ((Integer) obj2).intValue();
                boolean z = true;
                // Clears z only when the low two bits of the Integer argument are exactly 2: 2 or
                // 6 give false, while 0, 1 and 3 keep true; z and bit 0 then go to U.
                if ((i & 3) == 2) {
                    z = false;
                }
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                // The options are built only when U returns true; otherwise the else branch calls
                // X, and invoke still returns Unit.
                if (composerImpl.U(i & 1, z)) {
                    String stringResource = t6.g_2.C(R.string.type_movie, composer);
                    TmdbCollectionMediaType tmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE;
                    TmdbCollectionMediaType mediaType = this.mediaType;
                    boolean z2 = this.includeAll;
                    boolean z3 = true;
                    // Movie is marked selected only for MOVIE with includeAll off; with includeAll
                    // on, neither single type is selected, whatever mediaType holds.
                    boolean z4 = mediaType == tmdbCollectionMediaType && !z2;
                    Function1 function1 = this.onMovieSelected;
                    boolean z5 = composerImpl.f(function1);
                    Object objR = composerImpl.R();
                    // The action from R() is reused unless f(function1) is true or R() returned
                    // g1.m_2.a; in that case a fresh action is built and passed to o0. The same
                    // guard covers each option.
                    if (z5 || objR == g1.m_2.a) {
                        objR = new OptionSelectAction(29, function1);
                        composerImpl.o0(objR);
                    }
                    CollectionUi.MediaTypeOption(stringResource, z4, false, (Function0) objR, composer, 0);
                    String stringResource2 = t6.g_2.C(R.string.type_series, composer);
                    // Example: mediaType TV with includeAll false leaves z3 true, so series is the
                    // only selected option; MOVIE or includeAll true clears it.
                    if (mediaType != TmdbCollectionMediaType.TV || z2) {
                        z3 = false;
                    }
                    boolean z6 = composerImpl.f(function1);
                    Object objR2 = composerImpl.R();
                    if (z6 || objR2 == g1.m_2.a) {
                        // The series action also goes to onMovieSelected, and ChangeCallback 0
                        // makes it pass TV, so one callback receives both single media types.
                        objR2 = new ChangeCallback(0, function1);
                        composerImpl.o0(objR2);
                    }
                    CollectionUi.MediaTypeOption(stringResource2, z3, false, (Function0) objR2, composer, 0);
                    String stringResource3 = t6.g_2.C(R.string.collection_editor_choice_both, composer);
                    Function1 function12 = this.onBothSelected;
                    boolean z7 = composerImpl.f(function12);
                    Object objR3 = composerImpl.R();
                    if (z7 || objR3 == g1.m_2.a) {
                        // ChangeCallback 1 calls onBothSelected with TRUE; the both option uses
                        // includeAll itself as its selected flag.
                        objR3 = new ChangeCallback(1, function12);
                        composerImpl.o0(objR3);
                    }
                    CollectionUi.MediaTypeOption(stringResource3, z2, false, (Function0) objR3, composer, 0);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            default:
                g1.n_2 composer2 = (g1.n_2) obj;
                int i2 = ((Integer) obj2).intValue();
                boolean z8 = true;
                if ((i2 & 3) == 2) {
                    z8 = false;
                }
                g1.k0_2 composerImpl2 = (g1.k0_2) composer2;
                if (composerImpl2.U(i2 & 1, z8)) {
                    String stringResource4 = t6.g_2.C(R.string.type_movie, composer2);
                    TmdbCollectionMediaType tmdbCollectionMediaType2 = TmdbCollectionMediaType.MOVIE;
                    TmdbCollectionMediaType mediaType2 = this.mediaType;
                    boolean z9 = this.includeAll;
                    boolean z10 = true;
                    boolean z11 = mediaType2 == tmdbCollectionMediaType2 && !z9;
                    Function1 function13 = this.onMovieSelected;
                    boolean z12 = composerImpl2.f(function13);
                    Object objR4 = composerImpl2.R();
                    if (z12 || objR4 == g1.m_2.a) {
                        // Same layout as variant 0, but the movie click goes through
                        // ChangeCallback 4, which passes MOVIE to onMovieSelected.
                        objR4 = new ChangeCallback(4, function13);
                        composerImpl2.o0(objR4);
                    }
                    CollectionUi.MediaTypeOption(stringResource4, z11, false, (Function0) objR4, composer2, 0);
                    String stringResource5 = t6.g_2.C(R.string.type_series, composer2);
                    if (mediaType2 != TmdbCollectionMediaType.TV || z9) {
                        z10 = false;
                    }
                    boolean z13 = composerImpl2.f(function13);
                    Object objR5 = composerImpl2.R();
                    if (z13 || objR5 == g1.m_2.a) {
                        // ChangeCallback 5 passes TV to the same onMovieSelected, and 6 passes
                        // TRUE to onBothSelected, matching what variant 0's series and both
                        // actions send.
                        objR5 = new ChangeCallback(5, function13);
                        composerImpl2.o0(objR5);
                    }
                    CollectionUi.MediaTypeOption(stringResource5, z10, false, (Function0) objR5, composer2, 0);
                    String stringResource6 = t6.g_2.C(R.string.collection_editor_choice_both, composer2);
                    Function1 function14 = this.onBothSelected;
                    boolean z14 = composerImpl2.f(function14);
                    Object objR6 = composerImpl2.R();
                    if (z14 || objR6 == g1.m_2.a) {
                        objR6 = new ChangeCallback(6, function14);
                        composerImpl2.o0(objR6);
                    }
                    CollectionUi.MediaTypeOption(stringResource6, z9, false, (Function0) objR6, composer2, 0);
                } else {
                    composerImpl2.X();
                }
                return Unit.INSTANCE;
        }
    }
}
