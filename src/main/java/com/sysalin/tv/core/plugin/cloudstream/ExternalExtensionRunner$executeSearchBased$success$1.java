/*
 * Static bridges pass each subtitle and link found on the search-based path to
 * ExternalExtensionRunner, which adds it to the shared results list without checking for
 * duplicates.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import com.elvarex.cloudstream3.SubtitleFile;
import com.elvarex.cloudstream3.utils.ExtractorLink;

import java.util.ArrayList;
import java.util.List;

/** The search-based path's result callbacks (ExternalExtensionRunnerCallback kinds 0 and 1): each find is added. */
public final class ExternalExtensionRunner$executeSearchBased$success$1 {
    public static Object addSubtitle(List results, SubtitleFile subtitle) {
        // The results list must be an ArrayList at runtime; any other List fails this cast with a
        // ClassCastException, and the same holds for addLink.
        return ExternalExtensionRunner.addSubtitle((ArrayList) results, subtitle);
    }

    public static Object addLink(List results, ExtractorLink link) {
        return ExternalExtensionRunner.addLink((ArrayList) results, link);
    }
}
