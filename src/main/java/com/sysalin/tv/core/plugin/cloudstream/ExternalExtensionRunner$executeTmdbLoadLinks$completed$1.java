package com.sysalin.tv.core.plugin.cloudstream;

import com.elvarex.cloudstream3.SubtitleFile;
import com.elvarex.cloudstream3.utils.ExtractorLink;

import java.util.ArrayList;
import java.util.List;

/** The TMDB load-links path's result callbacks (ExternalExtensionRunnerCallback kinds 2 and 3): each find is added once. */
public final class ExternalExtensionRunner$executeTmdbLoadLinks$completed$1 {
    public static Object addSubtitle(List results, SubtitleFile subtitle) {
        return ExternalExtensionRunner.appendSubtitle((ArrayList) results, subtitle);
    }

    public static Object addLink(List results, ExtractorLink link) {
        return ExternalExtensionRunner.appendLink((ArrayList) results, link);
    }
}
