/*
 * Adapts a Kotlin one-argument callback so each subtitle or link it receives is handed, together
 * with the shared results list, to one of four ExternalExtensionRunner helpers chosen by kind.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import com.elvarex.cloudstream3.SubtitleFile;
import com.elvarex.cloudstream3.utils.ExtractorLink;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ExtensionResultCallback implements Function1 {

    public final int kind;

    public final ArrayList results;

    public ExtensionResultCallback(ArrayList arrayList, int i) {
        this.kind = i;
        this.results = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 2 expect a SubtitleFile, while kind 1 and any other value expect an
        // ExtractorLink; an argument of the other type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return ExternalExtensionRunner.addSubtitle(this.results, (SubtitleFile) obj);
            case 1:
                return ExternalExtensionRunner.addLink(this.results, (ExtractorLink) obj);
            case 2:
                return ExternalExtensionRunner.appendSubtitle(this.results, (SubtitleFile) obj);
            default:
                return ExternalExtensionRunner.appendLink(this.results, (ExtractorLink) obj);
        }
    }
}
