/*
 * Captures media details, the owning TraktProvider and a query string, then maps one search
 * response through a static TraktProvider helper when invoked; kind selects both the helper and
 * the response type expected.
 */
package com.elvarex.cloudstream3.metaproviders;

import com.elvarex.cloudstream3.MovieSearchResponse;
import com.elvarex.cloudstream3.TvSeriesSearchResponse;

import kotlin.jvm.functions.Function1;

public final class TraktProviderMappingFunction implements Function1 {
    public final int kind;
    public final TraktProvider.MediaDetails details;
    public final TraktProvider provider;
    public final String query;

    public TraktProviderMappingFunction(TraktProvider.MediaDetails mediaDetails, TraktProvider traktProvider, String str, int i) {
        this.kind = i;
        this.details = mediaDetails;
        this.provider = traktProvider;
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 casts to MovieSearchResponse and calls a; any other kind casts to
        // TvSeriesSearchResponse and calls c, so a mismatched argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return TraktProvider.a(this.details, this.provider, this.query, (MovieSearchResponse) obj);
            default:
                return TraktProvider.c(this.details, this.provider, this.query, (TvSeriesSearchResponse) obj);
        }
    }
}
