/*
 * Wraps a MediaSummary in a one-argument function whose kind decides whether the argument is
 * treated as a movie or a TV series search response, before it is passed with the summary to a
 * MyDramaListAPI helper.
 */
package com.elvarex.cloudstream3.metaproviders;

import com.elvarex.cloudstream3.MovieSearchResponse;
import com.elvarex.cloudstream3.TvSeriesSearchResponse;

import kotlin.jvm.functions.Function1;

public final class MyDramaListMappingFunction implements Function1 {
    public final int kind;
    public final MyDramaListAPI.MediaSummary summary;

    public MyDramaListMappingFunction(MyDramaListAPI.MediaSummary mediaSummary, int i) {
        this.kind = i;
        this.summary = mediaSummary;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast follows kind, so passing a TvSeriesSearchResponse to kind 0, or a movie
        // response to any other kind, throws ClassCastException.
        switch (this.kind) {
            case 0:
                return MyDramaListAPI.c(this.summary, (MovieSearchResponse) obj);
            default:
                return MyDramaListAPI.b(this.summary, (TvSeriesSearchResponse) obj);
        }
    }
}
