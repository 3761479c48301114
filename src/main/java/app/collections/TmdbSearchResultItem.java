/*
 * Builds the content of one TMDB search result row. Given an item scope, a row index, a Composer
 * and changed flags, it reads the result at that index and shows it through
 * CollectionUi.SearchResultRow. With $kind 0 the results are CollectionCollectionEntry and the row
 * callback is a ClickAction. Any other $kind treats them as CollectionCompanyEntry and uses a
 * CollectionSourceLambda that also carries the movie and series labels. The callback is kept in
 * the composer's remembered slot and rebuilt only when an f check returns true or the slot holds
 * g1.m_2.a.
 */
package app.collections;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import com.sysalin.tv.domain.model.CollectionCollectionEntry;
import com.sysalin.tv.domain.model.CollectionCompanyEntry;

import java.util.List;

import app.home.ClickAction;
import app.ondemand.CollectionSourceLambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class TmdbSearchResultItem implements Function4 {

    // 0 renders TMDB collection results, any other value renders TMDB company results
    public final int $kind;
    public final /* synthetic */ Function1 $onSelect;
    public final /* synthetic */ List $results;
    public final /* synthetic */ CollectionEditorUiState $state;

    public TmdbSearchResultItem(List results, Function1 onSelect, CollectionEditorUiState state, int kind) {
        this.$kind = kind;
        this.$results = results;
        this.$onSelect = onSelect;
        this.$state = state;
    }

    @Override // kotlin.jvm.functions.Function4
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        g0.b_2 itemScope = (g0.b_2) obj;
        int i = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int i2 = ((Number) obj4).intValue();

        // Bits 6 are filled only when the caller left them clear: 4 if composerImpl.f(itemScope)
        // is true, otherwise 2. Bits 48 are handled the same way for the index, using 32 or 16.
        if ((i2 & 6) == 0) {
            i2 = (((ComposerImpl) composer).f(itemScope) ? 4 : 2) | i2;
        }

        if ((i2 & 48) == 0) {
            i2 |= ((ComposerImpl)composer).d(i) ? 32 : 16;
        }

        ComposerImpl composerImpl = (ComposerImpl) composer;

        // The body runs unless i2 & 147 equals 146. With flags of 0 and both checks false, i2 is 2
        // | 16 = 18, and 18 & 147 = 18, so the body runs. Bit 128 is never set here, so skipping
        // needs it from the caller.
        if (composerImpl.U(i2 & 1, (i2 & 147) != 146)) {
            if (this.$kind == 0) {
                // List.get throws IndexOutOfBoundsException for an index outside the results. A
                // wrong element type throws ClassCastException.
                CollectionCollectionEntry result = (CollectionCollectionEntry) this.$results.get(i);
                composerImpl.d0(581451670);

                String name = result.getName();
                // A null name falls back to t6.g_2.D with the fallback resource and the result's
                // id. Each branch opens its own d0 group, and both are closed by the single
                // p(false) that follows.
                if (name == null) {
                    composerImpl.d0(-396884596);
                    name = t6.g_2.D(com.sysalin.livetv.R.string.collections_editor_tmdb_collection_fallback, new Object[]{result.getId()}, composer);
                } else {
                    composerImpl.d0(-396885929);
                }
                composerImpl.p(false);

                String stringResource = t6.g_2.C(com.sysalin.livetv.R.string.collections_editor_tmdb_collection, composer);
                Function1 onSelect = this.$onSelect;
                // Using | instead of || makes every f call run on each pass, whatever the earlier
                // calls return.
                boolean z = composerImpl.f(onSelect) | composerImpl.f(name) | composerImpl.f(result) | composerImpl.f(this.$state);
                Object rememberedValue = composerImpl.R();
                if (z || rememberedValue == g1.m_2.a) {
                    ClickAction clickAction = new ClickAction(4, onSelect, name, result, this.$state);
                    composerImpl.o0(clickAction);
                    rememberedValue = clickAction;
                }
                CollectionUi.SearchResultRow(name, stringResource, (Function0) rememberedValue, composer, 0);

                composerImpl.p(false);
            } else {
                CollectionCompanyEntry company = (CollectionCompanyEntry) this.$results.get(i);
                composerImpl.d0(1138763164);

                String name = company.getName();
                if (name == null) {
                    composerImpl.d0(-517456034);
                    name = t6.g_2.D(com.sysalin.livetv.R.string.collections_editor_tmdb_company_fallback, new Object[]{company.getId()}, composer);
                } else {
                    composerImpl.d0(-517456499);
                }
                composerImpl.p(false);

                String[] parts = new String[2];
                parts[0] = t6.g_2.C(com.sysalin.livetv.R.string.collections_editor_tmdb_mode_production, composer);
                String moviesLabel = t6.g_2.C(com.sysalin.livetv.R.string.type_movies, composer);
                String seriesLabel = t6.g_2.C(com.sysalin.livetv.R.string.type_series_plural, composer);
                parts[1] = company.getOriginCountry();
                // listOfNotNull drops a null origin country. A company from "US" gives the
                // production label, a bullet separator and "US", while a null country gives the
                // label alone. A limit of -1 leaves the join uncapped.
                String subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(parts), " \u2022 ", "", "", -1, "...", null);
                Function1 onSelect = this.$onSelect;
                boolean z = composerImpl.f(onSelect) | composerImpl.f(this.$state) | composerImpl.f(name)
                        | composerImpl.f(moviesLabel) | composerImpl.f(seriesLabel) | composerImpl.f(company);
                Object rememberedValue = composerImpl.R();
                if (z || rememberedValue == g1.m_2.a) {
                    // The movie and series labels are looked up only for this callback and are not
                    // part of the subtitle.
                    CollectionSourceLambda sourceAction = new CollectionSourceLambda(onSelect, this.$state, name, moviesLabel, seriesLabel, company, 1);
                    composerImpl.o0(sourceAction);
                    rememberedValue = sourceAction;
                }
                CollectionUi.SearchResultRow(name, subtitle, (Function0) rememberedValue, composer, 0);

                composerImpl.p(false);
            }

        } else {
            // This is the path taken when the 147/146 test fails, so no row is emitted for this
            // index on this pass.
            composerImpl.X();
        }

        return Unit.INSTANCE;
    }
}
