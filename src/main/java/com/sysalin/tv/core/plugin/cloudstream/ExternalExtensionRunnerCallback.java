/*
 * Routes a single callback argument to one of five static handlers selected by kind. For kinds 0
 * to 3 the target is a List that gathers subtitles or links for the search-based or TMDB
 * load-links paths; for any other kind it is the runner itself, receiving a String.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import com.elvarex.cloudstream3.SubtitleFile;
import com.elvarex.cloudstream3.utils.ExtractorLink;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ExternalExtensionRunnerCallback implements Function1 {

    public final int kind;

    public final Object target;

    public ExternalExtensionRunnerCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast on target depends on kind, so the constructor arguments must agree: any kind
        // outside 0 to 3 needs an ExternalExtensionRunner target and a String argument.
        switch (this.kind) {
            case 0:
                return ExternalExtensionRunner$executeSearchBased$success$1.addSubtitle((List) this.target, (SubtitleFile) obj);
            case 1:
                return ExternalExtensionRunner$executeSearchBased$success$1.addLink((List) this.target, (ExtractorLink) obj);
            case 2:
                return ExternalExtensionRunner$executeTmdbLoadLinks$completed$1.addSubtitle((List) this.target, (SubtitleFile) obj);
            case 3:
                return ExternalExtensionRunner$executeTmdbLoadLinks$completed$1.addLink((List) this.target, (ExtractorLink) obj);
            default:
                return ExternalExtensionRunner.handleString((ExternalExtensionRunner) this.target, (String) obj);
        }
    }
}
